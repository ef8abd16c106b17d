/*
 * Shows a dialog-styled screen describing one shared document and lets the user add it to their
 * favorites or dismiss it. onCreate builds the views, then initData fills them from the first
 * entry of the ShareDetailResp passed as an extra, closing the screen when that data is absent.
 * Adding sends the stored token to ShareApi.validateToken on a background thread. Both result
 * callbacks hop back to the UI thread, where they act only while the resumed flag is true;
 * onResume sets that flag and onPause clears it.
 */
package com.selsarix.tvpi.module.connection;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.resources.ResLayout;
import app.resources.StringIds;
import app.resources.ViewIds;

import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.smartscreen.data.share.ShareDetailResp;
import com.selsarix.smartscreen.utils.ShareApi;
import com.selsarix.veldatia.virtualinput.utils.share.ShareDocHelper;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.module.local.document.FormatEnum;
import com.selsarix.tvpi.util.StatusBarHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareDocActivity extends AppCompatActivity {

    private TextView shareFromView;
    private TextView titleView;
    private TextView fileSizeView;
    private TextView addFavoritesView;
    private TextView cancelFavoritesView;
    private ImageView formatImageView;

    /**
     * Share token read from the launching intent's extras; it stays null if the extra is absent,
     * and is sent both inside the query map and as a separate argument when adding.
     */
    private String token;

    /**
     * True only between onResume and onPause; result callbacks check it on the UI thread, so a
     * reply arriving while paused neither shows a toast nor finishes.
     */
    private boolean resumed = false;

    /**
     * Returns early once the first detail entry is usable. Every other path (no intent, no extras,
     * no ShareDetailResp, an empty details list or a null first entry) falls through to finish().
     * Must run after initView, since it writes to the view fields.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle then = intent.getExtras();
            if (then != null) {
                ShareDetailResp contentInfo = (ShareDetailResp) then.getSerializable("shareDetailResp");
                token = then.getString("token");
                if (contentInfo != null) {
                    List<ShareDetailResp.ShareDetailInfo> details = contentInfo.details;
                    if (details != null && !details.isEmpty() && details.get(0) != null) {
                        ShareDetailResp.ShareDetailInfo detailInfo = contentInfo.details.get(0);
                        try {
                            // meta_data is a JSON string; if it is empty or has no filename key,
                            // the title keeps its layout text, and a parse failure is only logged.
                            // A present but empty filename shows the generic label instead.
                            if (!TextUtils.isEmpty(contentInfo.details.get(0).meta_data)) {
                                JSONObject jsonObject = new JSONObject(detailInfo.meta_data);
                                String fileName = jsonObject.getString("filename");
                                titleView.setText(TextUtils.isEmpty(fileName) ? "文档" : fileName);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        long fileSize = detailInfo.file_size;
                        // A size of zero or less leaves the size view untouched rather than
                        // showing a formatted zero.
                        if (fileSize > 0) {
                            fileSizeView.setText(ShareDocHelper.formatFileSize(fileSize));
                        }

                        if(!TextUtils.isEmpty(contentInfo.share_from)) {
                            shareFromView.setText(String.format(getResources().getString(StringIds.doc_share_from), contentInfo.share_from));
                        } else {
                            shareFromView.setText("您获取了一个文档：");
                        }
                        // The content type selects a FormatEnum whose icon resource is shown
                        // beside the details.
                        FormatEnum format = FormatEnum.getFormat(detailInfo.content_type);
                        formatImageView.setImageResource(format.icon);
                        return;
                    }
                }
            }
        }

        finish();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {

        shareFromView = findViewById(ViewIds.id_share_doc_from);
        titleView =  findViewById(ViewIds.id_doc_share_title);
        fileSizeView =  findViewById(ViewIds.id_doc_share_file_size);
        addFavoritesView =  findViewById(ViewIds.id_doc_share_add_favorites);
        cancelFavoritesView =  findViewById(ViewIds.id_doc_share_cancel_favorites);
        formatImageView =  findViewById(ViewIds.id_doc_share_format_image);

        // The touch listener acts on the press-down and returns true for every event, consuming
        // the gesture; the click listener handles clicks not delivered as touch, such as from a
        // key or performClick.
        addFavoritesView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    addToFavorites();
                }
                return true;
            }
        });
        addFavoritesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToFavorites();
            }
        });
        cancelFavoritesView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    finish();
                }
                return true;
            }
        });
        cancelFavoritesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each call starts a new request: the token goes into a map that
     * ShareDocHelper.getPublicQueryMap turns into the query parameters, and ShareApi.validateToken
     * is called off the UI thread.
     */
    private void addToFavorites() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("token", token);
                ShareApi.validateToken(ShareDocHelper.getPublicQueryMap(map), token, new ShareApi.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The callback may arrive off the main thread, so UI work is posted to it;
                        // on success the screen simply closes.
                        ShareDocActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (resumed) {
                                    finish();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(String error, final int code) {
                        ShareDocActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any error code shows a toast and then closes; only the code
                                // below gets its own message.
                                if (resumed) {
                                    // 460008: the document already exists
                                    if (code == 460008) {
                                        ToastUtil.getInstance().showShort("文档已存在，无法添加");
                                    } else {
                                        ToastUtil.getInstance().showShort("添加文档失败，请重试");
                                    }
                                    finish();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        StatusBarHelper.translucent(this);
        StatusBarHelper.setStatusBarLightMode(this);

        setContentView(ResLayout.document_detail_dialog_layout);
        // Touches outside the dialog-styled window do not close it, so only the two buttons, a
        // request result or the data check in initData end the screen.
        setFinishOnTouchOutside(false);
        initView();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }
}
