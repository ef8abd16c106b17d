/*
 * Shows a guide with four entries for adding documents, images, videos and links, and opens the
 * matching screen when one is tapped. start passes a list of FunctionBean through the Intent.
 * onCreate reads that list back and binds the four icon and text pairs, filling them only when the
 * list has exactly four entries in that order. Each entry closes the guide after launching its
 * target, and finish plays a custom exit animation.
 */
package com.selsarix.tvpi.module.homepager.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.common.config.TransitionRes;
import app.res.AnimRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.selsarix.publib.base.GlideHelper;
import com.selsarix.smartscreen.data.function.FunctionBean;
import com.selsarix.tvpi.module.cloud.album.list.ImageActivity;
import com.selsarix.tvpi.module.cloud.album.list.VideoActivity;
import com.selsarix.tvpi.module.local.document.page.DocumentMainActivityNew;
import com.selsarix.tvpi.module.web.SmartBrowserActivityNew;
import com.selsarix.tvpi.util.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class CollectGuideActivity extends AppCompatActivity {

    private ImageView docIcon, imageIcon, videoIcon, linkIcon;
    private TextView docText, imageText, videoText, linkText;
    /**
     * Read from the url_list extra. Index 0 feeds the document entry, 1 the image entry, 2 the
     * video entry and 3 the link entry.
     */
    private List<FunctionBean> urlList;

    public static void start(Context context, ArrayList<FunctionBean> list) {
        Intent intent = new Intent(context, CollectGuideActivity.class);
        intent.putParcelableArrayListExtra("url_list", list);
        // A context that is not an Activity has no task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK to start the screen from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Set right after super.finish, so this transition replaces the default one as the guide
        // closes.
        overridePendingTransition(AnimRes.collect_guide_right_in, TransitionRes.dialog_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.applyStatusBarStyle(this);
        // Runs as the guide opens. The 0 means no animation for the screen being covered.
        overridePendingTransition(TransitionRes.dialog_enter, 0);
        // The steps below depend on this order: initView and initListener look up views in this
        // layout, and parseIntent must fill urlList before populateViews reads it.
        setContentView(LayoutRes.activity_collect_guide);

        // 数据获取
        parseIntent();

        // 视图关联
        initView();

        // 视图填充
        populateViews();

        // 监听器初始化
        initListener();
    }

    private void initListener() {
        // Each entry opens its target with from_collect_guide set to true and then finishes the
        // guide, so the guide is not left in the back stack.
        findViewById(ResourceIds.doc_layout).setOnClickListener((v) -> {
            Intent intent = new Intent(CollectGuideActivity.this, DocumentMainActivityNew.class);
            intent.putExtra("from_collect_guide", true);
            startActivity(intent);
            finish();
        });

        findViewById(ResourceIds.image_layout).setOnClickListener((v) -> {
            Intent intent = new Intent(CollectGuideActivity.this, ImageActivity.class);
            intent.putExtra("from_collect_guide", true);
            startActivity(intent);
            finish();
        });

        findViewById(ResourceIds.video_layout).setOnClickListener((v) -> {
            Intent intent = new Intent(CollectGuideActivity.this, VideoActivity.class);
            intent.putExtra("from_collect_guide", true);
            startActivity(intent);
            finish();
        });

        findViewById(ResourceIds.link_layout).setOnClickListener((v) -> {
            Intent intent = new Intent(CollectGuideActivity.this, SmartBrowserActivityNew.class);
            intent.putExtra("from_collect_guide", true);
            startActivity(intent);
            finish();
        });
    }

    private void initView() {
        docIcon = findViewById(ResourceIds.doc_iv);
        imageIcon = findViewById(ResourceIds.image_iv);
        videoIcon = findViewById(ResourceIds.video_iv);
        linkIcon = findViewById(ResourceIds.link_iv);

        docText = findViewById(ResourceIds.doc_txt);
        imageText = findViewById(ResourceIds.image_txt);
        videoText = findViewById(ResourceIds.video_txt);
        linkText = findViewById(ResourceIds.link_txt);
    }

    private void populateViews() {
        // Any size other than 4, such as 3, returns early and leaves the layout's own texts and
        // icons in place.
        if (urlList == null || urlList.isEmpty() || urlList.size() != 4) return;

        // Each label is the bean's name with the Chinese word for "add" in front of it.
        docText.setText("添加" + urlList.get(0).name);
        imageText.setText("添加" + urlList.get(1).name);
        videoText.setText("添加" + urlList.get(2).name);
        linkText.setText("添加" + urlList.get(3).name);

        GlideHelper.withActivity(this).load(urlList.get(0).icon).withDefaultOptions().into(docIcon);
        GlideHelper.withActivity(this).load(urlList.get(1).icon).withDefaultOptions().into(imageIcon);
        GlideHelper.withActivity(this).load(urlList.get(2).icon).withDefaultOptions().into(videoIcon);
        GlideHelper.withActivity(this).load(urlList.get(3).icon).withDefaultOptions().into(linkIcon);
    }

    private void parseIntent() {
        if (getIntent() == null) return;
        // If the extra is missing, urlList stays null, and populateViews treats that as nothing to
        // show.
        urlList = getIntent().getParcelableArrayListExtra("url_list");
        if (urlList != null) {
            Log.d("CollectGuideActivity", "parseIntent: " + urlList.size());
        }
    }

}
