/*
 * Grid adapter for the legacy home's function tiles. Each HeaderFunctionBean gives an icon
 * resource and a name, and a tap passes its functionType to the FunctionClickListener set on the
 * adapter.
 */
package com.selsarix.tvpi.module.homepager.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selsarix.tvpi.R;
import com.selsarix.tvpi.module.homepager.adapter.bean.HeaderFunctionBean;

/**
 * The tiles of the legacy home's function grid; a tap hands the tile's functionType to the
 * listener.
 */
public class FunctionAdapter extends BaseQuickAdapter<HeaderFunctionBean, BaseViewHolder> {

    public interface FunctionClickListener {
        void onFunctionClick(int functionType);
    }

    /**
     * May stay null; taps are then ignored.
     */
    private FunctionClickListener functionClickListener;

    public FunctionAdapter() {
        super(R.layout.item_header_function);
    }

    public void setFunctionClickListener(FunctionClickListener listener) {
        this.functionClickListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, final HeaderFunctionBean item) {
        holder.setImageResource(R.id.iv_function, item.icon);
        holder.setText(R.id.tv_function_name, item.name);
        // Set again on every bind, so a recycled tile reports the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener set after binding still gets taps.
                if (functionClickListener != null) {
                    functionClickListener.onFunctionClick(item.functionType);
                }
            }
        });
    }
}
