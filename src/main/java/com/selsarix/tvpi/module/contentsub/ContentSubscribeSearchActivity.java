/*
 * Provides a search screen where the user types a keyword; OK runs the lookup on a background
 * thread. A hit opens ContentSubscribeActivity for the result and closes this screen, while a miss
 * shows a red hint that goes back to the default prompt after 1500 ms. A keyword starting with
 * "@id/" is first tried as a direct sub_id lookup, and keyword search is the fallback. The
 * searching flag prevents overlapping lookups, and resetHintRunnable is shared by
 * showNotFoundHint, startSearch and onDestroy.
 */
package com.selsarix.tvpi.module.contentsub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.AnimRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.selsarix.publib.base.BaseActivity;
import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.smartscreen.data.banner.SubscribeData;
import com.selsarix.smartscreen.repository.http.subscribe.SubscribeRepository;
import com.selsarix.tvpi.thread.MainThreadExecutor;
import com.selsarix.tvpi.thread.ThreadUtils;
import com.selsarix.tvpi.util.StatusBarHelper;

public class ContentSubscribeSearchActivity extends BaseActivity {

    private TextView subTitleView;

    private SubscribeData searchResult;
    /**
     * Set on the main thread and cleared on the background thread; volatile makes the cleared
     * value visible to the next click.
     */
    private volatile boolean searching = false;

    private EditText searchInput;
    private Button cancelButton;
    private Button okButton;

    private ImageView clearButton;

    private int errorColor = Color.parseColor("#FF326C");

    private void initView() {
        // A listener that does nothing still takes clicks on the root, so taps on empty areas of
        // the layout go nowhere.
        findViewById(ResourceIds.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        });
        subTitleView = findViewById(ResourceIds.subTitle);
        searchInput = findViewById(ResourceIds.editText);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon appears only while the field holds text.
                if (TextUtils.isEmpty(s)) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });

        clearButton = findViewById(ResourceIds.iv_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.getText().clear();
            }
        });

        cancelButton = findViewById(ResourceIds.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        okButton = findViewById(ResourceIds.ok_btn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });
    }

    private void showNotFoundHint() {
        subTitleView.setText("\u65e0\u6cd5\u627e\u5230\u5bf9\u5e94\u8ba2\u9605\u53f7\uff0c\u8bf7\u6838\u5bf9\u53e3\u4ee4");
        subTitleView.setTextColor(errorColor);

        // The pending reset is removed before being posted again, so the 1500 ms delay counts from
        // the latest miss.
        MainThreadExecutor.removeCallbacks(resetHintRunnable);
        MainThreadExecutor.postDelayed(1500L, resetHintRunnable);
    }

    private Runnable resetHintRunnable = new Runnable() {
        @Override
        public void run() {
            subTitleView.setText("\u8bf7\u8f93\u5165\u53e3\u4ee4\uff0c\u67e5\u627e\u5bf9\u5e94\u7684\u8ba2\u9605\u53f7");
            subTitleView.setTextColor(Color.BLACK);
        }
    };

    private void startSearch() {

        final String keyword = searchInput.getText().toString();

        Log.d("SmartSubscribe", "start search : " + keyword);

        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.getInstance().showShort("\u8bf7\u8f93\u5165\u8ba2\u9605\u53f7\u67e5\u627e");
            return;
        }

        // A second OK press during a lookup only shows a toast and does not start another search.
        if (searching) {
            ToastUtil.getInstance().showShort("\u6b63\u5728\u641c\u7d22\u4e2d\uff0c\u8bf7\u7b49\u5f85...");
            return;
        }

        searching = true;
        // Cancels any pending reset so an earlier miss hint does not change the subtitle while a
        // new search runs.
        MainThreadExecutor.removeCallbacks(resetHintRunnable);

        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                searchResult = null;
                // For example, "@id/abc" looks up sub_id "abc"; "@id/" alone gives an empty id and
                // goes straight to keyword search.
                if (keyword.startsWith("@id/")) {
                    // 查询id
                    String sid = keyword.substring(4);
                    if (!TextUtils.isEmpty(sid)) {
                        Log.d("SmartSubscribe", "input search id : " + sid);
                        searchResult = SubscribeRepository.getInstance().getSubscribeDetailInfo(sid);
                    }
                }
                // The keyword search also runs when the direct id lookup returned null, and it
                // uses the whole input, prefix included.
                if (searchResult == null) {
                    searchResult = SubscribeRepository.getInstance().searchSubscribeData(keyword);
                }
                searching = false;
                Log.d("SmartSubscribe", "search result data=" + searchResult);
                // A result counts as found only if it has a non-empty sub_id; the detail page is
                // started from this background thread, and then this screen closes.
                if (searchResult != null && !TextUtils.isEmpty(searchResult.sub_id)) {
                    ContentSubscribeActivity.launch(ContentSubscribeSearchActivity.this, searchResult);
                    finish();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNotFoundHint();
                        }
                    });

                }
            }
        });

    }

    /**
     * "from" is only stored as an extra; a non-Activity context gets FLAG_ACTIVITY_NEW_TASK so the
     * start can succeed.
     */
    public static void start(Context context, String from) {
        Intent intent = new Intent();
        intent.setClass(context, ContentSubscribeSearchActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("from", from);

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarHelper.setTranslucent(this);
        StatusBarHelper.setStatusBarLightMode(this);

        // The screen opens with the dialog enter animation and no exit animation for the screen
        // below.
        overridePendingTransition(AnimRes.dialog_enter, 0);
        setContentView(LayoutRes.content_subscribe_search);
        initView();
    }

    /**
     * Every close, including the one after a successful search, plays the dialog_out exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, AnimRes.dialog_out);
    }

    @Override
    protected void onDestroy() {
        // Removes the delayed hint reset so it cannot run against this screen's views after
        // destruction.
        MainThreadExecutor.removeCallbacks(resetHintRunnable);
        super.onDestroy();
    }
}
