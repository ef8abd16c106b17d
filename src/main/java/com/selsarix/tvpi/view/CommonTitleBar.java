/*
 * Builds its two children in code rather than from a layout: a square back icon at the left and a
 * single-line title centred in the bar, with a minimum height of 48dp. The title is read from the
 * layout attribute once, at construction, and setTitle replaces it later. The back icon's click
 * goes through the listener field, which may be set at any time or left null.
 */
package com.selsarix.tvpi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import app.res.ColorRes;
import app.res.DrawableRes2;

/**
 * Title bar with a back button on the left and a centred title. The title comes from the layout's
 * android:text. A tap on the back button is reported as ClickPosition.LEFT.
 */
public class CommonTitleBar extends RelativeLayout {

    /**
     * LEFT is the only position, as the back icon is the only child given a click handler.
     */
    public enum ClickPosition {
        LEFT
    }

    public interface OnClickListener {
        void onClick(ClickPosition position);
    }

    /**
     * Adds nothing to OnClickListener, so either type can be passed to setOnClickListener.
     */
    public interface TitleBarClickListener extends OnClickListener {
    }

    private final TextView titleView;
    private OnClickListener listener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 48dp in pixels, truncated: at density 2.75 this is 132 px. It sizes the square back icon
        // and sets the bar's minimum height.
        int barHeight = (int) (48 * density);

        ImageView backView = new ImageView(context);
        backView.setImageDrawable(AppCompatResources.getDrawable(context, DrawableRes2.abc_ic_ab_back_material));
        backView.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams backParams = new LayoutParams(barHeight, barHeight);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(backView, backParams);
        // The listener is read at click time, so one set after construction still takes effect.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(ClickPosition.LEFT);
                }
            }
        });

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(getResources().getColor(ColorRes.black_80));
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        // Reads android:text from the given attributes into the title; the TypedArray is recycled
        // right after because it is a pooled object.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(a.getText(0));
        a.recycle();
        setMinimumHeight(barHeight);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * An overload taking this class's OnClickListener, not View's
     * setOnClickListener(View.OnClickListener); only back icon taps are sent here, not taps on the
     * bar itself.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
