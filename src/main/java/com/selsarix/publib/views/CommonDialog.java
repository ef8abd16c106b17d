/*
 * A dialog with a title, a scrolling body, a short tips line, an image and either one OK button
 * (type 1) or a left/right pair (type 2). Constructors only store values. In onCreate the layout
 * is set, then findViews looks up the views and prepares the outside-touch check, then listeners
 * are attached, then bindData applies the stored values. Any button click may dismiss the dialog
 * and then calls the callback and the button listener.
 */
package com.selsarix.publib.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.config.DimenResources;
import app.config.LayoutResources;
import app.config.ResourceIds;
import app.config.StyleResources;

/**
 * All views are null until onCreate runs, so every method that touches them depends on the dialog
 * having been created.
 */
public class CommonDialog extends OutsideTouchDialog implements View.OnClickListener {

    private RelativeLayout titleLayout;
    private TextView titleView;
    private ScrollView contentScrollView;
    private TextView contentTextView;
    private TextView tipsView;
    private ImageView imageView;
    private TextView okButton;
    private LinearLayout buttonsLayout;
    private TextView leftButton;
    private TextView rightButton;

    private Context context;

    /**
     * The value is 1 or 2 in every constructor. bindData's switch has no default, so any other
     * value would leave both button areas visible.
     */
    private int type; // 按钮样式
    private int titleResId = 0; // 标题资源Id
    private String titleText = null; // 标题文字
    private int contentResId = 0; // 内容资源Id
    private String okText = null; // 单按钮文字
    private String contentText = null; // 内容文字
    private String tipsText = null; // 小提示文字
    private int imageResId = 0; // 图片资源Id
    private int leftButtonResId = 0; // 左键资源Id
    private int rightButtonResId = 0; // 右键资源id
    private String leftButtonText = null; // 左键文字
    private String rightButtonText = null; // 右键文字

    /**
     * When cancelOnClick is true, each button click dismisses the dialog before any listener runs.
     */
    private boolean showTitle = true; // 是否显示标题
    private boolean cancelOnClick = true; // 点击后是否dismiss对话框
    private OnButtonClickListener buttonListener; // 按钮监听
    private OnCallbackListener callback;

    /**
     * These hold color resource ids, and 0 keeps the text color from the layout.
     */
    private int leftButtonColor;
    private int rightButtonColor;

    /**
     * This listener fires on every button click, whichever button was pressed.
     */
    public interface OnCallbackListener {
        void onAction();
    }

    /**
     * isLeft is true only when the clicked view's id is ResourceIds.btnL; the OK button and the
     * right button both report false.
     */
    public interface OnButtonClickListener {
        /**
         * 按钮被点击的响应函数
         * 
         * @param isLeft
         *            表明是否是左键被点击
         * @param view
         */
        void onButtonClick(boolean isLeft, View view);
    }

    /**
     * 单按钮的对话框
     * 
     * @param context
     *            上下文
     * @param titleText
     *            标题文字
     * @param contentText
     *            内容文字
     * @param okText
     *            确定按钮文字
     */
    public CommonDialog(Context context, String titleText, String contentText, String okText, OnCallbackListener cb) {
        // Single-button form with a title and body. Clicking OK calls cb, and outside touches do
        // not close the dialog.
        super(context, StyleResources.dialog_style_dim_3);
        this.context = context;
        this.type = 1;
        this.titleText = titleText;
        this.contentText = contentText;
        this.okText = okText;
        this.callback = cb;
    }

    /**
     * 单按钮的对话框
     * 
     * @param context
     *            上下文
     * @param tipsText
     *            小提示文字
     * @param okText
     *            确定按钮文字
     */
    public CommonDialog(Context context, String tipsText, String okText, OnCallbackListener cb) {
        // Single-button tips form: because tipsText is non-null, bindData hides the title row and
        // the body and shows only the tips line.
        super(context, StyleResources.dialog_style_dim_3);
        this.context = context;
        this.type = 1;
        this.tipsText = tipsText;
        this.okText = okText;
        this.callback = cb;
    }

    /**
     * 双按钮的对话框
     * 
     * @param context
     *            上下文
     * @param titleText
     *            标题
     * @param contentText
     *            内容
     * @param leftButtonText
     *            左键文字,可为Resources资源id
     * @param rightButtonText
     *            右键文字,可为Resources资源id
     */
    public CommonDialog(Context context, String titleText, String contentText, int leftButtonText, int rightButtonText,
            OnButtonClickListener buttonListener) {
        // The labels are string resource ids; a 0 id leaves that button with its layout text.
        super(context, StyleResources.dialog_style_dim_3);
        this.context = context;
        this.type = 2;
        this.titleText = titleText;
        this.contentText = contentText;
        this.buttonListener = buttonListener;
        this.leftButtonResId = leftButtonText;
        this.rightButtonResId = rightButtonText;
    }

    /**
     * 双按钮的对话框
     * 
     * @param context
     *            上下文
     * @param tipsText
     *            小提示文字
     * @param leftButtonText
     *            左键文字,可为Resources资源id
     * @param rightButtonText
     *            右键文字,可为Resources资源id
     */
    public CommonDialog(Context context, String tipsText, int leftButtonText, int rightButtonText, OnButtonClickListener buttonListener) {
        super(context, StyleResources.dialog_style_dim_3);
        this.context = context;
        this.type = 2;
        this.tipsText = tipsText;
        this.leftButtonResId = leftButtonText;
        this.rightButtonResId = rightButtonText;
        this.buttonListener = buttonListener;
    }

    /**
     * 双按钮的对话框
     * 
     * @param context
     *            上下文
     * @param titleText
     *            标题
     * @param contentText
     *            内容
     * @param leftButtonText
     *            左键文字
     * @param rightButtonText
     *            右键文字
     */
    public CommonDialog(Context context, String titleText, String contentText, String leftButtonText, String rightButtonText,
            OnButtonClickListener buttonListener) {
        // String labels: a null or empty string keeps the button's existing text.
        super(context, StyleResources.dialog_style_dim_3);
        this.context = context;
        this.type = 2;
        this.titleText = titleText;
        this.contentText = contentText;
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
        this.rightButtonResId = rightButtonResId;
        this.buttonListener = buttonListener;
    }

    /**
     * Tips form with string labels; the title row and the body are hidden as in the other tips
     * constructor.
     */
    public CommonDialog(Context context, String tipsText, String leftButtonText, String rightButtonText, OnButtonClickListener buttonListener) {
        super(context, StyleResources.dialog_style_dim_3);
        this.context = context;
        this.type = 2;
        this.tipsText = tipsText;
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
        this.buttonListener = buttonListener;
    }

    /**
     * 双按钮的对话框
     * 
     * @param context
     *            上下文
     * @param titleText
     *            标题
     * @param contentText
     *            内容
     * @param leftButtonText
     *            左键文字
     * @param rightButtonText
     *            右键文字
     * @param leftButtonColor
     *            左键文字颜色，可为Resources颜色资源id
     * @param rightButtonColor
     *            右键文字颜色，可为Resources颜色资源id
     * @param buttonListener
     */
    public CommonDialog(Context context, String titleText, String contentText, String leftButtonText, String rightButtonText, int leftButtonColor,
            int rightButtonColor, OnButtonClickListener buttonListener) {
        // The colors are resource ids passed to getColor in bindData, where 0 means keep the
        // layout color.
        super(context, StyleResources.dialog_style_dim_3);
        this.context = context;
        this.type = 2;
        this.titleText = titleText;
        this.contentText = contentText;
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
        this.buttonListener = buttonListener;
        this.leftButtonColor = leftButtonColor;
        this.rightButtonColor = rightButtonColor;
    }

    /**
     * 双按钮的对话框
     * 
     * @param context
     *            上下文
     * @param titleText
     *            标题
     * @param leftButtonText
     *            左键文字
     * @param rightButtonText
     *            右键文字
     * @param leftButtonColor
     *            左键文字颜色，可为Resources颜色资源id
     * @param rightButtonColor
     *            右键文字颜色，可为Resources颜色资源id
     * @param buttonListener
     */
    public CommonDialog(Context context, String titleText, String leftButtonText, String rightButtonText, int leftButtonColor, int rightButtonColor,
            OnButtonClickListener buttonListener) {
        // This form takes no body text, so bindData leaves the body view showing whatever text the
        // layout gives it.
        super(context, StyleResources.dialog_style_dim_3);
        this.context = context;
        this.type = 2;
        this.titleText = titleText;
        this.contentText = contentText;
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
        this.buttonListener = buttonListener;
        this.leftButtonColor = leftButtonColor;
        this.rightButtonColor = rightButtonColor;
    }

    /**
     * Within each resource-id/string pair, the id is applied first and the string second, so the
     * string wins when both are set.
     */
    private void bindData() {
        switch (type) {
        case 1:
            // Turning off outside-touch cancel here also clears OutsideTouchDialog's own flag, so
            // a single-button dialog closes only through its button.
            setCanceledOnTouchOutside(false);
            buttonsLayout.setVisibility(View.GONE);
            break;
        case 2:
            okButton.setVisibility(View.GONE);
            break;
        }

        if (showTitle) {
            if (titleResId != 0) {
                titleView.setText(titleResId);
            }
            // A null titleText hides the whole title row, even if titleResId set text a moment
            // earlier.
            if (titleText != null) {
                titleView.setText(titleText);
            } else {
                titleLayout.setVisibility(View.GONE);
            }
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        if (contentResId != 0) {
            contentTextView.setText(contentResId);
        }

        if (null != contentText) {
            int textLen = contentText.length();
            // The two thresholds add up: a 120-character body is left-aligned and also switched to
            // the t_font_size_l size.
            if (textLen > 50) {
                contentTextView.setGravity(Gravity.LEFT);
            }
            if (textLen > 100) {
                float density = context.getResources().getDisplayMetrics().scaledDensity;
                // getDimension returns pixels, and dividing by scaledDensity gives sp, the default
                // unit of setTextSize; for example, 42 px at scaledDensity 3 gives 14 sp.
                float sp2dp = context.getResources().getDimension(DimenResources.t_font_size_l) / density;
                contentTextView.setTextSize(sp2dp);
            }
            contentTextView.setText(contentText);
        }

        // This runs after the title and body steps, so tips mode hides the title and the body even
        // when they were given.
        if (null != tipsText) {
            tipsView.setText(tipsText);

            titleLayout.setVisibility(View.GONE);
            contentScrollView.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
        }

        if (imageResId != 0) {
            imageView.setImageResource(imageResId);
        }

        if (leftButtonResId != 0) {
            leftButton.setText(leftButtonResId);
        }
        if (rightButtonResId != 0) {
            rightButton.setText(rightButtonResId);
        }
        // TextUtils.isEmpty treats null and "" alike, so an empty string keeps the resource-id
        // label or the layout label.
        if (!TextUtils.isEmpty(leftButtonText)) {
            leftButton.setText(leftButtonText);
        }
        if (!TextUtils.isEmpty(rightButtonText)) {
            rightButton.setText(rightButtonText);
        }
        if (okText != null) {
            okButton.setText(okText);
        }

        if (0 != leftButtonColor) {
            // leftButtonColor is treated as a color resource id and resolved, not used as a raw
            // ARGB value.
            leftButton.setTextColor(getContext().getResources().getColor(leftButtonColor));
        }
        if (0 != rightButtonColor) {
            rightButton.setTextColor(getContext().getResources().getColor(rightButtonColor));
        }
    }

    private void findViews() {
        // This must run after setContentView in onCreate so that the content child exists for
        // OutsideTouchDialog's touch check.
        initContentView();
        titleLayout = (RelativeLayout) this.findViewById(ResourceIds.dialog_title_layout);
        titleView = (TextView) this.findViewById(ResourceIds.dialog_title);
        contentScrollView = (ScrollView) this.findViewById(ResourceIds.dialog_content_sv);
        contentTextView = (TextView) this.findViewById(ResourceIds.dialog_content);
        tipsView = (TextView) this.findViewById(ResourceIds.dialog_tips);
        imageView = (ImageView) this.findViewById(ResourceIds.dialog_img);
        okButton = (TextView) this.findViewById(ResourceIds.ok);
        buttonsLayout = (LinearLayout) this.findViewById(ResourceIds.doubleBtn);
        leftButton = (TextView) this.findViewById(ResourceIds.btnL);
        rightButton = (TextView) this.findViewById(ResourceIds.btnR);
    }

    private void setListeners() {
        okButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (cancelOnClick) {
            // The dialog is dismissed before the listeners run, so a listener cannot stop a click
            // from closing it while cancelOnClick is true.
            dismiss();
        }

        if (callback != null) {
            callback.onAction();
        }

        if (buttonListener != null) {
            // Only the left button is matched by id, so the OK and right buttons both arrive as
            // isLeft false.
            if (ResourceIds.btnL == view.getId()) {
                buttonListener.onButtonClick(true, view);
            } else {
                buttonListener.onButtonClick(false, view);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: findViews needs the inflated layout, and bindData and setListeners
        // need the views that findViews assigns.
        setContentView(LayoutResources.t_dialog);
        findViews();
        setListeners();
        bindData();
    }
}
