/*
 * FrameLayout base that inflates a layout supplied by its subclass into itself while being
 * constructed.
 */
package com.selsarix.whiteboard.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

abstract public class BaseToolLayerView extends FrameLayout implements ToolLayerViewMarker{



    public BaseToolLayerView(@NonNull Context context) {
        this(context, null);
    }

    public BaseToolLayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Runs inside the constructor, so getLayoutId is called before subclass fields are
        // initialised and must not depend on them.
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views as its children.
        layoutInflater.inflate(getLayoutId(), this);
    }

    abstract public @LayoutRes
    int getLayoutId();

}
