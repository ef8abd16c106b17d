package com.selsarix.publib.base;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selsarix.tvpi.R;
import com.selsarix.tvpi.module.log.LogDispatcher;
import com.selsarix.tvpi.module.log.LogParams;

import veldatia.runtime.Applet;

/**
 * An activity that can be opened as an applet: the applet comes from the intent's data URI (the
 * form NpAppletStarter builds). Opened as an "np" applet, the page gets the host's header above
 * its content (over it when isFloatHeader), which mHeaderHandler controls; otherwise the header
 * stays hidden and the page shows its own bar.
 */
public class BaseAppletActivity extends BaseActivity {

    /**
     * Controls the host header.
     */
    public interface HeaderHandler {
        void setTitle(String title);

        void setBackgroundColor(int color);

        void setHeaderVisible(boolean visible);
    }

    private static final long VIBRATE_DURATION = 100;

    /** The applet this page was opened as, or null when it was opened as a plain activity. */
    protected Applet mApplet;
    /** mApplet when it is an "np" applet, else null. */
    protected Applet mNPAppletInfo;
    /** Never null once the content view is set. */
    protected HeaderHandler mHeaderHandler;

    private TextView headerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent() == null ? null : getIntent().getData();
        if (uri != null) {
            mApplet = Applet.UriParser.parse(uri);
        }
        if (mApplet != null && "np".equals(mApplet.getType())) {
            mNPAppletInfo = mApplet;
        }
        if (mApplet != null && autoSubmitLog()) {
            LogParams params = LogParams.create();
            params.put("applet_id", mApplet.getId());
            params.put("applet_name", mApplet.getName());
            LogDispatcher.log("applet_launch", params.getParams());
        }
    }

    /**
     * Whether this base logs the applet's launch; a page that logs it itself returns false.
     */
    protected boolean autoSubmitLog() {
        return true;
    }

    /**
     * Whether the header lies over the content rather than above it.
     */
    protected boolean isFloatHeader() {
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrapWithHeader(view));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
        super.setContentView(wrapWithHeader(view));
    }

    private View wrapWithHeader(View content) {
        headerView = new TextView(this);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextSize(17);
        if (mApplet != null && mApplet.getName() != null) {
            headerView.setText(mApplet.getName());
        }
        headerView.setVisibility(mNPAppletInfo != null ? View.VISIBLE : View.GONE);
        int headerHeight = getResources().getDimensionPixelSize(R.dimen.applet_header_height);
        ViewGroup root;
        if (isFloatHeader()) {
            root = new FrameLayout(this);
            root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root.addView(headerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        } else {
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
            layout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            root = layout;
        }
        mHeaderHandler = new HeaderHandler() {
            @Override
            public void setTitle(String title) {
                headerView.setText(title);
            }

            @Override
            public void setBackgroundColor(int color) {
                headerView.setBackgroundColor(color);
            }

            @Override
            public void setHeaderVisible(boolean visible) {
                headerView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        };
        return root;
    }

    public void playVibrate() {
        playVibrate(this);
    }

    public static void playVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }
}
