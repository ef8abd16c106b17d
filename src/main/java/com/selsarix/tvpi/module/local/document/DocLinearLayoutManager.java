package com.selsarix.tvpi.module.local.document;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The list layout of the document screens.
 */
public class DocLinearLayoutManager extends LinearLayoutManager {

    public DocLinearLayoutManager(Context context) {
        super(context);
    }

    public DocLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
