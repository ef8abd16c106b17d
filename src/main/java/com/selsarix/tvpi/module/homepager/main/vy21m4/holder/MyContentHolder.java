/*
 * Binds a home-page block as a titled section of content entries, four per row. The grid and its
 * adapter are created once in the constructor. Each bindBlock call replaces the title and the
 * contents of the reused item list, then pushes that list to the adapter.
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
import com.selsarix.tvpi.module.homepager.main.vy21m4.adapter.MyContentAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyContentHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private RecyclerView recyclerView;
    private Context context;
    private MyContentAdapter myContentAdapter;
    /**
     * Owned by this holder and handed to the adapter. It is cleared and refilled on every bind
     * rather than replaced.
     */
    private List<FunctionBean> items = new ArrayList<>();

    public MyContentHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        titleView = itemView.findViewById(ResourceIds.my_content_title);
        recyclerView = itemView.findViewById(ResourceIds.my_content_recyclerview);
        final int spanCount = 4;
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        myContentAdapter = new MyContentAdapter(context);
        recyclerView.setAdapter(myContentAdapter);
    }

    public void bindBlock(SSHomePageBlock block) {
        // Null or empty blocks clear the title and items so a recycled holder shows nothing stale.
        if (block == null || block.contents == null || block.contents.isEmpty()) {
            titleView.setText("");
            items.clear();
            myContentAdapter.setItems(items);
            return;
        }

        // The title and contents come from the same block, so after clearing and calling addAll
        // the section shows only that block's entries: for example, 5 entries replace any earlier
        // 12.
        titleView.setText(block.title);
        items.clear();
        items.addAll(block.contents);
        myContentAdapter.setItems(items);
    }
}
