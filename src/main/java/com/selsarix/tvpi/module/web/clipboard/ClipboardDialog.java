/*
 * Shows a delete/cancel confirmation for one FileData item and reports the choice through an
 * optional listener. The constructor only stores the item and the title. onCreate sets the layout,
 * makes the window fullscreen, finds the views and then attaches the click handler. Each click is
 * passed to the listener, if one is set, and then the dialog closes.
 */
package com.selsarix.tvpi.module.web.clipboard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StyleRes;

import com.selsarix.smartscreen.data.cloud.FileData;

public class ClipboardDialog extends Dialog implements View.OnClickListener {

    private FileData fileData;
    private TextView deleteButton;
    private TextView cancelButton;
    private TextView titleView;
    private String title;

    /**
     * Optional; while it is null, a click only dismisses the dialog.
     */
    private ClipboardDialogListener listener;

    public ClipboardDialog(Context context, FileData fileData, String title) {
        super(context, StyleRes.SmartBrowserClipboardDialog);
        this.fileData = fileData;
        this.title = title;
    }

    public interface ClipboardDialogListener {
        void onDelete(FileData fileData);

        void onCancel();
    }

    private void bindClickListeners() {
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setListener(ClipboardDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == ResourceIds.tv_delete) {
            if (listener != null) {
                // Passes back the same FileData instance that the constructor received.
                listener.onDelete(fileData);
            }
        } else if (v.getId() == ResourceIds.tv_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        }
        // Runs after either branch, so the dialog closes whether or not a listener is set.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.dialog_browser_delete);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come before bindClickListeners, which dereferences the button fields that initViews
        // assigns.
        initViews();
        bindClickListeners();
    }

    private void initViews() {
        deleteButton = findViewById(ResourceIds.tv_delete);
        cancelButton = findViewById(ResourceIds.tv_cancel);
        titleView = findViewById(ResourceIds.tv_title);
        // A null or empty title leaves whatever text the layout defines in place.
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }


}
