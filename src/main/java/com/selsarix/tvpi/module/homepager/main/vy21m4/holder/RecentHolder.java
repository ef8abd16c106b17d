/*
 * Displays locally loaded documents in a vertical list with a fixed gap between rows. The
 * constructor only builds the list, the decoration and the adapter. The owner must call refresh to
 * load documents through DocumentLoader and push them to the adapter.
 */
package com.selsarix.tvpi.module.homepager.main.vy21m4.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;

import com.selsarix.publib.utils.DisplayUtil;
import com.selsarix.smartscreen.data.local.DocumentData;
import com.selsarix.tvpi.module.homepager.main.vy21m4.adapter.RecentAdapter;
import com.selsarix.tvpi.module.local.document.DocumentLoader;
import com.selsarix.tvpi.view.decoration.CommonVerticalItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RecentHolder extends RecyclerView.ViewHolder {
    /**
     * Each refresh replaces this list outright. Before the first load it holds the initial empty
     * list.
     */
    List<DocumentData> documents = new ArrayList<>();
    private RecyclerView recyclerView;
    private Context context;
    private RecentAdapter recentAdapter;

    public RecentHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        recyclerView = itemView.findViewById(ResourceIds.recent_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        final float itemSpaceDp = 9.0F;
        int itemSpacePx = DisplayUtil.dip2px(context, itemSpaceDp);
        // The decoration receives 0 and the 9 dp gap converted to pixels by DisplayUtil.dip2px.
        CommonVerticalItemDecoration itemDecoration = new CommonVerticalItemDecoration(0, itemSpacePx);
        recyclerView.addItemDecoration(itemDecoration);

        recentAdapter = new RecentAdapter(context);
        recyclerView.setAdapter(recentAdapter);
    }

    private void loadDocuments() {
        documents = DocumentLoader.load(context);
    }

    public void refresh() {
        // Loading first means the adapter gets the list the loader just returned, not the one from
        // the previous refresh.
        loadDocuments();
        recentAdapter.setItems(documents);
    }
}
