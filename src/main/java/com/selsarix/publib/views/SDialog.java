/*
 * Extends CommonDialog with two listener interfaces whose default methods forward CommonDialog's
 * callbacks to onOK and onClick, so a screen implements only those. Each constructor passes its
 * arguments unchanged to CommonDialog.
 */
package com.selsarix.publib.views;

import android.content.Context;
import android.view.View;

/**
 * CommonDialog under the listener names some screens use: SDialog2Listener.onClick for the
 * left/right pair (isLeft true for the left button) and SDialogListener.onOK for the single button.
 */
public class SDialog extends CommonDialog {

    public interface SDialogListener extends OnCallbackListener {
        void onOK();

        /**
         * CommonDialog calls onAction, and this default routes it to onOK, the one method an
         * SDialogListener has to provide.
         */
        @Override
        default void onAction() {
            onOK();
        }
    }

    public interface SDialog2Listener extends OnButtonClickListener {
        void onClick(boolean isLeft, View v);

        /**
         * The same bridge for the two-button dialogs: onButtonClick's isLeft and view reach
         * onClick unchanged.
         */
        @Override
        default void onButtonClick(boolean isLeft, View view) {
            onClick(isLeft, view);
        }
    }

    public SDialog(Context context, String tipsText, String okText, SDialogListener listener) {
        super(context, tipsText, okText, listener);
    }

    public SDialog(Context context, String tipsText, int leftButtonText, int rightButtonText, SDialog2Listener listener) {
        super(context, tipsText, leftButtonText, rightButtonText, listener);
    }

    public SDialog(Context context, String tipsText, String leftButtonText, String rightButtonText, SDialog2Listener listener) {
        super(context, tipsText, leftButtonText, rightButtonText, listener);
    }

    /**
     * Adds a title above the content; the other constructors take only tips text.
     */
    public SDialog(Context context, String titleText, String contentText, int leftButtonText, int rightButtonText,
            SDialog2Listener listener) {
        super(context, titleText, contentText, leftButtonText, rightButtonText, listener);
    }
}
