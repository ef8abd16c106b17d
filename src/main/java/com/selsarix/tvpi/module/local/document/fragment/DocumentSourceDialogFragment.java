package com.selsarix.tvpi.module.local.document.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.selsarix.tvpi.R;
import com.selsarix.tvpi.module.local.document.DocumentConfig;

/**
 * Where documents come from: each source of DocumentConfig with the folders the library reads
 * for it.
 */
public class DocumentSourceDialogFragment extends DialogFragment {

    private final FragmentActivity activity;

    public DocumentSourceDialogFragment() {
        this.activity = null;
    }

    public DocumentSourceDialogFragment(FragmentActivity activity) {
        this.activity = activity;
    }

    public void show() {
        show(activity.getSupportFragmentManager(), "DocumentSourceDialogFragment");
    }

    public void dismissDialog() {
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_document_source, container, false);
        LinearLayout list = view.findViewById(R.id.doc_source_list);
        for (DocumentConfig.Source source : DocumentConfig.Source.values()) {
            StringBuilder paths = new StringBuilder();
            for (String path : DocumentConfig.sourcePaths) {
                if (source != DocumentConfig.Source.ALL && DocumentConfig.getSourceByPath(path) == source) {
                    paths.append('\n').append(path);
                }
            }
            if (paths.length() > 0) {
                TextView item = (TextView) inflater.inflate(R.layout.item_document_source, list, false);
                item.setText(source.title + paths);
                list.addView(item);
            }
        }
        view.findViewById(R.id.doc_source_close).setOnClickListener(v -> dismissDialog());
        return view;
    }
}
