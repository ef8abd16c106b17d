/*
 * Renders one home-page block as a titled row of applets. The constructor looks up the title and a
 * nested four-column grid and attaches its adapter once. Each time the holder is bound, bindBlock
 * copies the block's title and contents into a reused list and passes that list to the adapter.
 */
package com.selsarix.tvpi.module.homepager.main.vy21m4.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;

import com.selsarix.smartscreen.data.function.FunctionBean;
import com.selsarix.smartscreen.data.function.homepage.SSHomePageBlock;
import com.selsarix.tvpi.module.homepager.main.vy21m4.adapter.AppletAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppletHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private RecyclerView recyclerView;
    private Context context;
    private AppletAdapter appletAdapter;
    /**
     * Reused on every bind. It is cleared before refilling, so items from an earlier block never
     * mix with the new ones.
     */
    private List<FunctionBean> items = new ArrayList<>();

    public AppletHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        titleView = itemView.findViewById(ResourceIds.applet_title);
        recyclerView = itemView.findViewById(ResourceIds.applet_recyclerview);
        final int spanCount = 4;
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        appletAdapter = new AppletAdapter(context);
        recyclerView.setAdapter(appletAdapter);
    }

    public void bindBlock(SSHomePageBlock block) {
        // A null block, null contents or empty contents clears the row, so a recycled holder does
        // not keep the title and items it was last bound to.
        if (block == null || block.contents == null || block.contents.isEmpty()) {
            titleView.setText("");
            items.clear();
            appletAdapter.setItems(items);
            return;
        }

        // When contents are present, clearing and then calling addAll shows exactly the new ones:
        // for example, 3 items bound after a previous block of 8 leave exactly those 3.
        titleView.setText(block.title);
        items.clear();
        items.addAll(block.contents);
        appletAdapter.setItems(items);
    }
}
