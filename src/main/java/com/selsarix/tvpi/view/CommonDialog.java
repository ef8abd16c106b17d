package com.selsarix.tvpi.view;

import android.content.Context;
import android.view.View;

/**
 * The two-button com.selsarix.publib.views.CommonDialog with a listener for the right (sure)
 * button only; the left button just closes the dialog.
 */
public class CommonDialog extends com.selsarix.publib.views.CommonDialog {

    public interface OnSureButtonClick {
        void onClick(View v);
    }

    public CommonDialog(Context context, String tipsText, String leftButtonText, String rightButtonText,
            final OnSureButtonClick sureListener) {
        super(context, tipsText, leftButtonText, rightButtonText, new OnButtonClickListener() {
            @Override
            public void onButtonClick(boolean isLeft, View view) {
                if (!isLeft && sureListener != null) {
                    sureListener.onClick(view);
                }
            }
        });
    }
}
