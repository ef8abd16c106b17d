/*
 * Shows a row of title strings. The title at the tracked index is drawn bold in a highlight color
 * with its underline view visible, and the others are plain black with the underline hidden.
 * Tapping a title stores its position as the new selection and forwards the tap through the base
 * adapter's item-click path.
 */
package com.selsarix.tvpi.module.local.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class DocumentHelpTitleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    // 被点后的索引
    private int selectedIndex = 0;

    public DocumentHelpTitleAdapter() {
        super(LayoutRes.item_document_help_title);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, String item) {
        TextView textView = helper.getView(ResourceIds.title);
        View line = helper.getView(ResourceIds.line);
        textView.setText(item);

        // 选中则加粗，设置下划线
        // 未选中则清除加粗、下划线
        if(getItemPosition(item) == selectedIndex){
            textView.getPaint().setFakeBoldText(true);
            textView.setTextColor(Color.parseColor("#387AFF"));
            line.setVisibility(View.VISIBLE);
        }else{
            textView.getPaint().setFakeBoldText(false);
            textView.setTextColor(Color.BLACK);
            // INVISIBLE keeps the underline's space in the layout, unlike GONE.
            line.setVisibility(View.INVISIBLE);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the stored index changes here; rows show the new highlight when they are
                // next bound.
                selectedIndex = getItemPosition(item);
                setOnItemClick(view, selectedIndex);
            }
        });
    }
}
