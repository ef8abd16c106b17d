/*
 * Builds its layout in code in onCreateView: a title, a single-line text field and a row of two
 * equal-width buttons on a white rounded panel. Cancel and OK report to the listener and then call
 * dismiss(), which leads to onDismiss and the listener's onDismiss, so a result is followed by a
 * dismiss report. onStart clears the window background so that only the rounded panel shows.
 */
package com.selsarix.tvpi.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selsarix.tvpi.R;

import app.res.ColorRes;

/**
 * Asks for a new name. The listener gets onRenameResult(true, name) for a confirmed, non-empty
 * name, onRenameResult(false, "") for cancel, and onDismiss() whenever the dialog closes. One
 * instance may be shown again; each show starts with an empty field.
 */
public class RenameDialog extends DialogFragment {

    /**
     * onRenameResult comes at most once per show, before onDismiss; closing with the back key
     * gives only onDismiss.
     */
    public interface OnRenameListener {
        void onRenameResult(boolean confirm, @NonNull String name);

        void onDismiss();
    }

    /**
     * Not kept in the fragment's saved state, so after the fragment is recreated it is null until
     * set again, and the buttons then only close the dialog.
     */
    private OnRenameListener listener;
    /**
     * Replaced on each onCreateView; the OK click reads its text at click time.
     */
    private EditText nameEdit;

    public void setOnRenameListener(OnRenameListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's own title area; theme 0 keeps the default dialog
        // theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        // 20dp in pixels for the side and top padding; half of it pads the bottom and separates
        // the field from the title, for example 60 and 30 px at density 3.
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);
        // At least 280dp wide, which is 840 px at density 3.
        root.setMinimumWidth((int) (280 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(getResources().getColor(ColorRes.white));
        background.setCornerRadius(12 * density);
        root.setBackground(background);

        TextView titleView = new TextView(getContext());
        titleView.setText(R.string.rename_dialog_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(getResources().getColor(ColorRes.black_80));
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        nameEdit = new EditText(getContext());
        nameEdit.setSingleLine(true);
        nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        nameEdit.setHint(R.string.rename_dialog_hint);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editParams.topMargin = padding / 2;
        root.addView(nameEdit, editParams);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // The button row is 48dp tall, and each button added to it fills that height.
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        TextView cancelButton = addButton(buttons, R.string.rename_dialog_cancel, ColorRes.black_50);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Cancel always reports an empty name, never the text typed so far.
                    listener.onRenameResult(false, "");
                }
                dismiss();
            }
        });
        TextView okButton = addButton(buttons, R.string.rename_dialog_ok, ColorRes.c_188cff);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed: "  a " is reported as "a", and a field holding
                // only spaces counts as empty.
                String name = nameEdit.getText().toString().trim();
                if (name.isEmpty()) {
                    // An empty name leaves the dialog open and reports nothing.
                    return;
                }
                if (listener != null) {
                    listener.onRenameResult(true, name);
                }
                dismiss();
            }
        });
        return root;
    }

    /**
     * Used by both buttons: a width of 0 with weight 1 makes the two split the row equally. The
     * button is returned so the caller can attach its click handler.
     */
    private TextView addButton(LinearLayout parent, int textRes, int colorRes) {
        TextView button = new TextView(getContext());
        button.setText(textRes);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(getResources().getColor(colorRes));
        button.setGravity(Gravity.CENTER);
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // With the window's default background transparent, only the rounded panel shows,
            // corners included. This is done in onStart because the dialog and its window exist by
            // then.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs after the base handling, for every way the dialog closes, including after the OK
        // and cancel results.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
