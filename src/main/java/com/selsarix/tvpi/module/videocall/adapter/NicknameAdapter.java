package com.selsarix.tvpi.module.videocall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selsarix.tvpilib.R;

/**
 * The names offered for a new contact; a tap fills in the name.
 */
public class NicknameAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public NicknameAdapter() {
        super(R.layout.item_nickname);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_nickname, item);
    }
}
