/*
 * Shows a dialog anchored at the bottom with share, rename and delete entries, and forwards each
 * tap to a MoreActionListener. onCreateView removes the title and sets the window animation and a
 * transparent background. onStart stretches the window to full width at the bottom, and
 * onViewCreated wires the three click handlers. Rename starts visible and can be hidden
 * afterwards.
 */
package com.selsarix.tvpi.module.cloud.file;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StyleRes;

import org.jetbrains.annotations.NotNull;

public class FileMoreDialogFragment extends DialogFragment {

    private TextView shareView;
    private TextView renameView;
    private TextView deleteView;

    private MoreActionListener actionListener;

    /**
     * Read at click time, so it may be set before or after the dialog shows; a tap with no
     * listener does nothing.
     */
    public void setActionListener(MoreActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Allows the dialog to be cancelled, for example with the back key.
        setCancelable(true);
    }


    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Window settings are applied before inflation; requestWindowFeature must run before the
        // dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(StyleRes.animate_dialog);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(LayoutRes.file_more_dialogfragment, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Skips resizing if the dialog, its window or the host activity is missing.
        if (getDialog() == null
                || getDialog().getWindow() == null
                || getActivity() == null) {
            return;
        }

        // Full width, height fitted to the content, pinned to the bottom edge.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        shareView = view.findViewById(ResourceIds.share_tv);
        renameView = view.findViewById(ResourceIds.rename_tv);
        deleteView = view.findViewById(ResourceIds.delete_tv);

        // Each newly created view shows rename again, so a hide requested before the view exists
        // is not kept.
        renameView.setVisibility(View.VISIBLE);

        shareView.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onShare();
            }
        });

        renameView.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onRename();
            }
        });

        deleteView.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onDelete();
            }
        });
    }

    /**
     * Takes effect only after onViewCreated has assigned renameView; earlier calls are ignored.
     */
    public void hideRenameView() {
        if (renameView != null) {
            renameView.setVisibility(View.GONE);
        }
    }


    public interface MoreActionListener {
        void onShare();
        void onRename();
        void onDelete();
    }
}
