/*
 * Inflates dialog_verification_code and wires its confirm button to checkPassword with the entered
 * text. The error view reference is kept from onViewCreated, so showError can reach it later, even
 * when the check finishes asynchronously. Passing depends only on the subclass calling
 * notifyVerifyPass.
 */
package com.selsarix.tvpi.module.mine.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selsarix.tvpi.R;

/**
 * A dialog that asks for a code: a subclass checks it in checkPassword and answers with
 * notifyVerifyPass (the dialog closes and the listener hears it) or showError.
 */
public abstract class VerificationCodeDialog extends DialogFragment {

    public interface OnVerifyPassListener {
        void onVerifyPass();
    }

    /**
     * Optional; with none set, a pass only dismisses the dialog.
     */
    private OnVerifyPassListener listener;
    private TextView errorView;

    public void setOnVerifyPassListener(OnVerifyPassListener listener) {
        this.listener = listener;
    }

    public abstract void checkPassword(String content);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_verification_code, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final EditText input = view.findViewById(R.id.et_code);
        errorView = view.findViewById(R.id.tv_error);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden on every confirm, so an old error does not stay up while the new code is
                // checked.
                errorView.setVisibility(View.GONE);
                // The text is passed as typed, with no trimming or empty check, so checkPassword
                // must handle an empty string.
                checkPassword(input.getText().toString());
            }
        });
    }

    public void showError(String error) {
        // errorView is null before onViewCreated, and an error shown then is dropped.
        if (errorView != null) {
            errorView.setText(error);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public void notifyVerifyPass() {
        // Allowing state loss keeps the dismissal from throwing when the pass arrives after the
        // host saved its state. The listener runs after the dismissal is requested.
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onVerifyPass();
        }
    }
}
