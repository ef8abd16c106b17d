/*
 * A FrameLayout that inflates a text label and a spinner image and switches between a normal state
 * and a loading state. Every constructor leads to initAttributes, which reads the styled
 * attributes once. startLoading enters the loading state: it disables the view, swaps in the
 * loading text, shows the spinner and starts its rotation. onLoadFailed reverses this. setEnabled
 * picks the text color and background for both states, from either the XML attributes or built-in
 * drawables depending on setUseXmlBg, and a LoadingListener, when present, hears start, success
 * and failure.
 */
package com.selsarix.tvpi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import app.res.ColorRes;
import app.res.DimenRes;
import app.res.DrawableRes2;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StyleableRes;

/**
 * 带loading动画的按钮
 */
public class LoadingButton extends FrameLayout {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_LOADING = 1;

    private FrameLayout buttonLayout;
    private TextView buttonText;
    private ImageView loadingView;
    private RotateAnimation rotateAnimation;

    private int backgroundRes;
    private int loadingBackgroundRes;
    private int unfocusBackgroundRes;
    private int textColor;
    private int unableTextColor;
    private String text;
    private String loadingText;

    /**
     * Guards startLoading, so repeated calls while loading neither restart the animation nor
     * notify the listener again.
     */
    private int state = STATE_NORMAL;// 状态

    /**
     * When false, setEnabled ignores the background and text-color attributes and uses
     * bg_loading_button_enable/unable with color_white or color_white_40 text.
     */
    private boolean useXmlBg = false;// 是否使用属性设置的背景

    public LoadingButton(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    /**
     * Only on API 21 and up, since the four-argument FrameLayout constructor exists only from that
     * level; the other constructors pass defStyleRes 0.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, defStyleAttr, defStyleRes);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        initAttributes(attrs, defStyleAttr, 0);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableRes.LoadingButton, defStyleAttr, defStyleRes);
        // getText returns null when the attribute is absent, so text or loadingText may be null
        // and the label then shows nothing.
        text = (String) a.getText(StyleableRes.LoadingButton_loading_button_text);
        loadingText = (String) a.getText(StyleableRes.LoadingButton_loading_button_loading_text);
        // Both text colors fall back to white. The size falls back to font_16, read in pixels and
        // applied with COMPLEX_UNIT_PX so it isn't scaled a second time.
        textColor = a.getColor(StyleableRes.LoadingButton_loading_button_textColor, getResources().getColor(ColorRes.white));
        unableTextColor = a.getColor(StyleableRes.LoadingButton_loading_button_text_color_un_enable, getResources().getColor(ColorRes.white));
        int textSize = a.getDimensionPixelSize(StyleableRes.LoadingButton_loading_button_textSize, getResources().getDimensionPixelSize(DimenRes.font_16));
        backgroundRes = a.getResourceId(StyleableRes.LoadingButton_loading_button_background, DrawableRes2.bg_b_8_round_50);
        loadingBackgroundRes = a.getResourceId(StyleableRes.LoadingButton_loading_button_loading_resource, DrawableRes2.progressbar_white_circle);
        unfocusBackgroundRes = a.getResourceId(StyleableRes.LoadingButton_loading_button_background_unfocus, DrawableRes2.bg_b_8_round_50);
        a.recycle();

        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(LayoutRes.layout_loading_button, this, true);
        buttonLayout = findViewById(ResourceIds.app_button_layout);
        buttonText = findViewById(ResourceIds.app_button_text);
        loadingView = findViewById(ResourceIds.app_button_loading);
        buttonText.setText(text);
        buttonText.setTextColor(textColor);
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        buttonText.setEnabled(isEnabled());
        // Applies the XML background directly, so until setEnabled is first called it shows
        // whatever useXmlBg says.
        buttonLayout.setBackgroundResource(backgroundRes);
        loadingView.setBackgroundResource(loadingBackgroundRes);
    }

    private void startLoadingAnimation() {
        if (rotateAnimation == null) {
            // Spins from 0 to 359 degrees about the view's center in 300 ms, with a linear
            // interpolator and infinite repeats: one steady turn every 300 ms. It is built only
            // once and reused on later loads.
            rotateAnimation = new RotateAnimation(0.f, 359.f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(300L);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setStartOffset(10);
        }
        if (loadingView != null) {
            loadingView.startAnimation(rotateAnimation);
        }
    }

    private void stopLoadingAnimation() {
        // There is only an animation to clear if startLoading has built one.
        if (rotateAnimation != null) {
            loadingView.clearAnimation();
        }
    }

    private void resetState() {
        state = STATE_NORMAL;
        // setEnabled(true) also restores the enabled text color and background before the normal
        // text is put back.
        setEnabled(true);
        if (buttonText != null) {
            buttonText.setText(text);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEnabled(boolean enable) {
        // Overridden so the enabled state drives the label color and background. buttonText and
        // buttonLayout must already be inflated when this runs.
        super.setEnabled(enable);
        if (enable) {
            buttonText.setTextColor(useXmlBg ? textColor : getResources().getColor(ColorRes.color_white));
            buttonLayout.setBackgroundResource(useXmlBg ? backgroundRes : DrawableRes2.bg_loading_button_enable);
        } else {
            buttonText.setTextColor(useXmlBg ? unableTextColor : getResources().getColor(ColorRes.color_white_40));
            buttonLayout.setBackgroundResource(useXmlBg ? unfocusBackgroundRes : DrawableRes2.bg_loading_button_unable);
        }
    }

    private void showLoadingState() {
        state = STATE_LOADING;
        setEnabled(false);
        if (buttonText != null) {
            buttonText.setText(loadingText);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    // ################## 对外方法 ###############################

    public void setUseXmlBg(boolean use) {
        // Takes effect on the next setEnabled call and does not repaint the current state.
        this.useXmlBg = use;
    }

    public void startLoading() {
        if (state != STATE_LOADING) {
            showLoadingState();
            startLoadingAnimation();
            if (listener != null) {
                listener.onStart();
            }
        }
    }

    /**
     * Stops the spin before resetState hides the spinner, then reports the outcome to the
     * listener.
     */
    private void stopLoading(boolean success) {
        stopLoadingAnimation();
        resetState();
        if (listener != null) {
            if (success) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }
    }

    public void onLoadFailed() {
        stopLoading(false);
    }

    private LoadingListener listener;

    public interface LoadingListener {
        void onStart();

        void onSuccess();

        void onFailure();
    }

}
