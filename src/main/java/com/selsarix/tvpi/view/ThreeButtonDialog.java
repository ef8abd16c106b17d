/*
 * A dialog with a title and three buttons that reports which button was pressed as an index.
 * Android calls onCreate on the first show(), which inflates the layout, looks up the views, makes
 * this class the click listener of every button and binds the constructor's strings. Outside
 * touches are set not to cancel it and clicks do not dismiss it, so the listener decides when it
 * goes away.
 */
package com.selsarix.tvpi.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StyleRes;

import com.selsarix.publib.views.OutsideTouchDialog;

public class ThreeButtonDialog extends OutsideTouchDialog implements View.OnClickListener {

    public interface ButtonClickListener{
        void onButtonClick(int buttonIndex);
    }

    private String titleText, firstText, secondText, thirdText;
    private ButtonClickListener listener;
    
    private TextView titleView;
    private TextView firstButton, secondButton, thirdButton;

    public ThreeButtonDialog(Context context, String titleStr, String firstStr,
                             String secondStr, String thirdStr, ButtonClickListener listener) {
        super(context, StyleRes.dialog_style_dim_3);
        this.titleText = titleStr;
        this.firstText = firstStr;
        this.secondText = secondStr;
        this.thirdText = thirdStr;
        this.listener = listener;
    }

    private void initViews() {
        initContentView();
        titleView = findViewById(ResourceIds.title);
        firstButton = findViewById(ResourceIds.btn_one);
        secondButton = findViewById(ResourceIds.btn_two);
        thirdButton = findViewById(ResourceIds.btn_three);
    }

    private void bindData() {
        setCanceledOnTouchOutside(false);
        titleView.setText(titleText);
        firstButton.setText(firstText);
        secondButton.setText(secondText);
        thirdButton.setText(thirdText);
    }

    private void setListeners() {
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        thirdButton.setOnClickListener(this);
    }

    /**
     * Matches the clicked view by identity to 0, 1 or 2 for the first, second and third button;
     * with no listener the click is dropped.
     */
    @Override
    public void onClick(View view) {
        if (listener == null) return;
        if (view == firstButton) {
            listener.onButtonClick(0);
        } else if(view == secondButton) {
            listener.onButtonClick(1);
        } else if(view == thirdButton) {
            listener.onButtonClick(2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come before initViews(), since the view lookups find nothing until
        // the layout is set.
        setContentView(LayoutRes.local_media_sync_dialog);
        initViews();
        setListeners();
        bindData();
    }

}
