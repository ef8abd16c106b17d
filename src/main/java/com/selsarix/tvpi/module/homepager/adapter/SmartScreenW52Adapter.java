/*
 * Multi-type adapter of the W52 home. Each SmartScreenWrapBean's type picks its layout, and
 * convert fills either a SmartScreenFunctionView with the function list or a nested vertical list
 * of play methods.
 */
package com.selsarix.tvpi.module.homepager.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selsarix.tvpi.module.homepager.adapter.bean.SmartScreenWrapBean;
import com.selsarix.tvpi.module.homepager.view.SmartScreenFunctionView;
import com.selsarix.tvpi.module.mine.adapter.PlayMethodAdapter;
import com.selsarix.tvpilib.R;

/**
 * The rows of the W52 home: the function grid (SmartScreenFunctionView) and the play-method list
 * (PlayMethodAdapter).
 */
public class SmartScreenW52Adapter extends BaseMultiItemQuickAdapter<SmartScreenWrapBean, BaseViewHolder> {

    public SmartScreenW52Adapter() {
        addItemType(SmartScreenWrapBean.TYPE_FUNCTION, R.layout.item_smartscreen_w52_function);
        addItemType(SmartScreenWrapBean.TYPE_PLAY_METHOD, R.layout.item_smartscreen_w52_play_method);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SmartScreenWrapBean item) {
        // Branches on item.type; an item of any other type is left unfilled.
        if (item.type == SmartScreenWrapBean.TYPE_FUNCTION) {
            SmartScreenFunctionView functionView = holder.getView(R.id.connectedFunctionView);
            // The view receives the whole list and lays out the tiles itself.
            functionView.setFunctionList(item.functionList);
        } else if (item.type == SmartScreenWrapBean.TYPE_PLAY_METHOD) {
            RecyclerView recyclerView = holder.getView(R.id.recyclerview);
            // The adapter and layout manager are set once per holder, so later binds of a recycled
            // row only swap the list.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                recyclerView.setAdapter(new PlayMethodAdapter());
            }
            ((PlayMethodAdapter) recyclerView.getAdapter()).setList(item.playMethodList);
        }
    }
}
