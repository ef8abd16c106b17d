/*
 * Shows a list of function entries in a two-column grid with no title. The constructor sets up the
 * grid, a spacing decoration and the adapter once. On each bind, bindItems replaces the held list
 * and hands it to the adapter.
 */
package com.selsarix.tvpi.module.homepager.main.vy21m4.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;

import com.selsarix.publib.utils.DisplayUtil;
import com.selsarix.smartscreen.data.function.FunctionBean;
import com.selsarix.tvpi.module.homepager.main.vy21m4.adapter.FuncAdapter;
import com.selsarix.tvpi.view.decoration.CommonGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FuncHolder extends RecyclerView.ViewHolder {

    private RecyclerView recyclerView;
    private Context context;
    private FuncAdapter funcAdapter;
    List<FunctionBean> items = new ArrayList<>();

    public FuncHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        recyclerView = itemView.findViewById(ResourceIds.func_recyclerview);

        final int spanCount = 2; // 一行显示的Item个数
        // The gaps are kept in dp and converted with DisplayUtil.dip2px before they reach the
        // decoration.
        final float spaceOnLineDp = 15.0F;
        final float edgeSpaceDp = 16.0F;

        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        int spaceOnLine = DisplayUtil.dip2px(context, spaceOnLineDp);
        int edgeSpace = DisplayUtil.dip2px(context, edgeSpaceDp);
        // The decoration gets the same spanCount as the GridLayoutManager, so change both together
        // if the number of columns changes.
        CommonGridItemDecoration itemDecoration = new CommonGridItemDecoration(spanCount, spaceOnLine, edgeSpace);
        recyclerView.addItemDecoration(itemDecoration);

        funcAdapter = new FuncAdapter(context);
        recyclerView.setAdapter(funcAdapter);
    }

    /**
     * A null or empty list clears
     * the grid.
     */
    public void bindItems(List<FunctionBean> list) {
        // Clearing first and adding only non-null input makes a null argument behave like an empty
        // one instead of throwing.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        funcAdapter.setItems(items);
    }

}
