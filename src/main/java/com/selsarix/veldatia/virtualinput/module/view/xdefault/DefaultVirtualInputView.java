/*
 * A bold, centred, black 16sp text button sized to wrap its content, with a fixed label and a
 * selector background for press states. It is clickable but sets no listener, so callers attach
 * one.
 */
package com.selsarix.veldatia.virtualinput.module.view.xdefault;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.cocaa.veldatia.virtualinput.R;

public class DefaultVirtualInputView extends AppCompatTextView {

    public DefaultVirtualInputView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setText("进入小程序");
        getPaint().setFakeBoldText(true);
        setClickable(true);
        setBackgroundResource(R.drawable.vi_app_selector);
    }
}
