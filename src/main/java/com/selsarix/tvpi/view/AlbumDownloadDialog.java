/*
 * Shows a dialog with a title, optional content text, one action button and a looping Lottie
 * download animation, and lets the caller replace the content text with a download percentage.
 * Android calls onCreate on the first show(), which inflates the layout, looks up the views, wires
 * the button and binds the constructor's strings. show() then starts the animation and dismiss()
 * stops it. The button only forwards to the ActionListener, so dismissing is left to the caller.
 */
package com.selsarix.tvpi.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StyleRes;

import com.airbnb.lottie.LottieAnimationView;
import com.selsarix.publib.views.OutsideTouchDialog;

public class AlbumDownloadDialog extends OutsideTouchDialog implements View.OnClickListener {

    public interface ActionListener {
        void onAction();
    }

    private String titleText;

    private String contentText;

    private String buttonText;

    private ActionListener listener;

    private TextView titleView;

    private TextView contentView3;

    private LottieAnimationView downloadIcon;

    private TextView actionButton;

    /**
     * The strings and listener are only stored here; they reach the views in bindData(), during
     * onCreate.
     */
    public AlbumDownloadDialog(Context context, String contentTitle, String contentInfo,
                               String btnText, ActionListener listener) {
        super(context, StyleRes.dialog_style_dim_3);
        this.titleText = contentTitle;
        this.contentText = contentInfo;
        this.buttonText = btnText;
        this.listener = listener;
    }

    private void initViews() {
        initContentView();
        titleView = findViewById(ResourceIds.title);
        contentView3 = findViewById(ResourceIds.content);
        downloadIcon = findViewById(ResourceIds.download_iv);
        downloadIcon.setAnimation("content_download_black.json");
        // A repeat count of -1 makes Lottie loop without end, so the animation runs until
        // dismiss() cancels it.
        downloadIcon.setRepeatCount(-1);
        actionButton = findViewById(ResourceIds.btn);
    }

    private void bindData() {
        setCanceledOnTouchOutside(true);
        titleView.setText(titleText);
        // Null or empty content hides the text view with GONE, so it takes no space in the layout.
        if (!TextUtils.isEmpty(contentText)) {
            contentView3.setVisibility(View.VISIBLE);
            contentView3.setText(contentText);
        } else {
            contentView3.setVisibility(View.GONE);
        }
        actionButton.setText(buttonText);
    }

    private void setListeners() {
        actionButton.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check covers a dialog dismissed before onCreate ran, when no views have been
        // looked up yet.
        if (downloadIcon != null) {
            downloadIcon.cancelAnimation();
            downloadIcon.clearAnimation();
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onAction();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.album_download_dialog);
        initViews();
        setListeners();
        bindData();
    }

    @Override
    public void show() {
        super.show();
        if (!downloadIcon.isAnimating()) {
            // Posted to the view's queue instead of called inline; this only happens when
            // downloadIcon.isAnimating() returns false.
            downloadIcon.post(animationRunnable);
        }
    }

    Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            downloadIcon.playAnimation();
        }
    };

    /**
     * Reuses the content view, so the constructor's content text is overwritten: for progress "42"
     * the fixed label is followed by "42%". Null or empty progress hides the view. The views exist
     * only after onCreate, so call this after show().
     */
    public void showProgress(String progress) {
        if (!TextUtils.isEmpty(progress)) {
            contentView3.setVisibility(View.VISIBLE);
            contentView3.setText("已经下载了：" + progress + "%");
        } else {
            contentView3.setVisibility(View.GONE);
        }
    }
}
