/*
 * Shows a guide screen on adding documents. It has an intro image picked by UI variant, a
 * horizontal row of four app titles and a player for a tutorial clip per app. On create the player
 * tries the cached clip for the first channel. If that path is empty, it registers a callback with
 * the shared resource manager and starts a download, which plays the clip once it arrives. Tapping
 * a title plays that channel's cached clip. Each playback first asks for storage permission, then
 * loads the URI and sets a still preview taken from the file.
 */
package com.selsarix.tvpi.module.local.document.page;

import android.Manifest;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.DrawableRes2;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selsarix.publib.base.BaseActivity;
import com.selsarix.publib.utils.DisplayUtil;
import com.selsarix.veldatia.virtualinput.utils.permission.PermissionCallback;
import com.selsarix.veldatia.virtualinput.utils.permission.PermissionsUtil;
import com.selsarix.tvpi.module.local.adapter.DocumentHelpTitleAdapter;
import com.selsarix.tvpi.module.local.document.DocumentResManager;
import com.selsarix.tvpi.module.local.document.DocumentUtils;
import com.selsarix.tvpi.module.local.view.LocalVideoPlayerView;
import com.selsarix.tvpi.util.StatusBarHelper;
import com.selsarix.tvpi.view.decoration.CommonHorizontalItemDecoration;

import java.util.ArrayList;
import java.util.List;

//文档投屏 添加文档指南
public class DocumentAddHelpActivity extends BaseActivity {

    private ImageView introImage;
    private LocalVideoPlayerView videoPlayer;
    private ScrollView scrollView;
    private RecyclerView recyclerView;
    private DocumentHelpTitleAdapter titleAdapter;
    /**
     * Assigned only when the first clip was not cached at startup, and kept so teardown can
     * unregister the same instance from the resource manager.
     */
    private DocumentResManager.DocumentResCallback videoCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_document_add_help);

        StatusBarHelper.translucent(this);
        StatusBarHelper.setStatusBarLightMode(this);

        introImage = findViewById(ResourceIds.iv_intro);
        scrollView = findViewById(ResourceIds.scroll_view);

        View mBackBtn = findViewById(ResourceIds.back_btn);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if(DocumentUtils.isNewUi()){
            introImage.setImageResource(DrawableRes2.doc_add_help_intro2);
        }else{
            introImage.setImageResource(DrawableRes2.doc_add_help_intro1);
        }

        initVideoPlayer();
        initRecyclerView();
        // Runs 60 ms later on the view's queue rather than at once, so the scroll reset comes
        // after the content set up above is added and the page opens at its top.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0,0);
            }
        },60);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback when the activity is destroyed, and stops waiting for the download.
        videoPlayer.stop();
        DocumentResManager.getInstance().removeCallback(videoCallback);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen only pauses playback, so the loaded clip stays set on the player.
        videoPlayer.pause();
    }

    private void playVideo(String url) {
        // Permission is asked on every call, and denial does nothing, so no clip is loaded or
        // previewed in that case.
        PermissionsUtil.getInstance().requestPermission(DocumentAddHelpActivity.this,new PermissionCallback(){
            @Override
            public void onPermissionsGranted(String[] permissions) {
                // A playing clip is stopped before the empty check, so an empty path still halts
                // the current clip but loads nothing in its place.
                if (videoPlayer.isPlaying()) {
                    videoPlayer.stop();
                }

                if(TextUtils.isEmpty(url))return;
                videoPlayer.pause();
                videoPlayer.setVideoURI(Uri.parse(url));
                showPreviewFrame(url);

            }
            @Override
            public void onPermissionsDenied(String[] permissions) {

            }
        }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE});

    }

    /**
     * Reads a representative frame from the file and hands it to the player as the preview. The
     * retriever is released in the finally block even when reading fails. Any failure is rethrown
     * unchanged to the permission callback.
     */
    private void showPreviewFrame(String url) {
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(url);
                Bitmap firstFrame = mmr.getFrameAtTime();
                videoPlayer.setPreviewImg(firstFrame);
            } finally {
                mmr.release();
            }
        } catch (Throwable t) {
            // The helper never returns; its RuntimeException return type only lets the call be
            // written as a throw.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable (checked ones included) without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The order of these titles must match the switch in the click handler: index 0 to 3 each maps
     * to one channel key.
     */
    private List<String> getAppNames() {
        List<String> appNames = new ArrayList<>();
        appNames.add("微信");
        appNames.add("企业微信");
        appNames.add("钉钉");
        appNames.add("QQ");
        return appNames;
    }

    private void initRecyclerView() {
        recyclerView = findViewById(ResourceIds.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new CommonHorizontalItemDecoration(DisplayUtil.dip2px(this, 18.0F)));

        titleAdapter = new DocumentHelpTitleAdapter();
        recyclerView.setAdapter(titleAdapter);

        titleAdapter.setList(getAppNames());
        titleAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Every title is rebound on each tap, not just the tapped one.
                titleAdapter.notifyDataSetChanged();
                // Each index is turned into a channel key to look up a cached path; an index
                // outside 0 to 3 plays nothing.
                switch (i) {
                    case 0:
                        playVideo(DocumentResManager.getInstance().getLocalPath("wechat"));
                        break;

                    case 1:
                        playVideo(DocumentResManager.getInstance().getLocalPath("weixinwork"));
                        break;
                    case 2:
                        playVideo(DocumentResManager.getInstance().getLocalPath("dingding"));
                        break;

                    case 3:
                        playVideo(DocumentResManager.getInstance().getLocalPath("qq"));
                        break;
                }
            }
        });
    }


    private void initVideoPlayer() {
        videoPlayer = findViewById(ResourceIds.local_video_view);
        // The first title's channel is the clip shown by default on opening.
        String url = DocumentResManager.getInstance().getLocalPath("wechat");
        if (TextUtils.isEmpty(url)) {
            // The callback uses the same channel key as the lookup above. The resource manager can
            // then route the finished download to it, and onSuccess plays the downloaded path. A
            // failed download is ignored and leaves the player empty.
            DocumentResManager.getInstance().addCallback(videoCallback = new DocumentResManager.DocumentResCallback() {

                @Override
                public void onSuccess(String downloadPath) {
                    playVideo(downloadPath);
                }

                @Override
                public String getChannel() {
                    return "wechat";
                }

                @Override
                public void onFailed(String url) {

                }
            });
            // The download is started only after the callback is registered.
            DocumentResManager.getInstance().downloadRes(this);
        } else {
            playVideo(url);
        }

    }
}
