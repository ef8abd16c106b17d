/*
 * Adapter for a spinner of text labels. The closed spinner shows the current label beside a down
 * arrow. Each drop-down row shows a label, a check icon and highlight color on the selected row,
 * and a divider below every row except the last. `selectedPosition` is only read while drop-down
 * rows are bound, so a change made through `setSelectedPosition` shows on rows bound after the
 * call.
 */
package com.selsarix.tvpi.module.local.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.DrawableRes2;
import app.res.ResourceIds;
import app.res.LayoutRes;

import java.util.List;

public class DocSpinnerAdapter extends BaseAdapter {

    /**
     * Row drawn as selected in the drop-down, starting at the first row; it is not range-checked,
     * so an index outside 0..count-1 highlights no row.
     */
    private int selectedPosition = 0;
    private LayoutInflater dropDownInflater;
    private LayoutInflater itemInflater;
    private List<String> items;

    public DocSpinnerAdapter(Context applicationContext, List<String> items) {
        // Both inflaters come from the application context, so the adapter holds no reference to
        // the context passed in.
        this.dropDownInflater = LayoutInflater.from(applicationContext.getApplicationContext());
        this.itemInflater = LayoutInflater.from(applicationContext.getApplicationContext());
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id changes whenever the list's order changes.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        DropDownHolder mViewDdHolder;
        // A view is inflated and its holder stored as the tag only once; a recycled view reuses
        // the cached child lookups. The cast assumes every `convertView` came from this method.
        if (convertView == null) {
            convertView = dropDownInflater.inflate(LayoutRes.layout_doc_spinner_dropdown_item, parent,
                    false);
            mViewDdHolder = new DropDownHolder(convertView);
            convertView.setTag(mViewDdHolder);
        } else {
            mViewDdHolder = (DropDownHolder) convertView.getTag();
        }

        mViewDdHolder.title.setText((String) getItem(position));
        // Both branches set the icon and the color, because a recycled row still carries the state
        // of the row it last showed.
        if (selectedPosition == position) {
            mViewDdHolder.selectIcon.setVisibility(View.VISIBLE);
            mViewDdHolder.title.setTextColor(Color.parseColor("#2B5ADB"));
        } else {
            mViewDdHolder.selectIcon.setVisibility(View.GONE);
            mViewDdHolder.title.setTextColor(Color.parseColor("#333333"));
        }

        // 最后一项
        if (position == getCount() - 1) {
            mViewDdHolder.divider.setVisibility(View.GONE);
        } else {
            // The divider must be turned back on here, because a recycled view may last have been
            // the final row. With three items, position 2 hides it and positions 0 and 1 show it.
            mViewDdHolder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The closed view keeps no holder, so its two child views are looked up again on every
            // call.
            convertView = itemInflater.inflate(LayoutRes.layout_doc_spinner_item, parent, false);
        }

        TextView title = convertView.findViewById(ResourceIds.btn_all_type);
        // The field is overwritten on each call and always set to the down arrow.
        arrowImage = convertView.findViewById(ResourceIds.iv_arrow);
        arrowImage.setImageResource(DrawableRes2.doc_icon_more_arrow_down);
        title.setText((String) getItem(position));
        return convertView;
    }

    /**
     * Caches the title, check icon and divider of one drop-down row so they are found once per
     * inflated view.
     */
    static class DropDownHolder {

        TextView title;
        ImageView selectIcon;
        View divider;

        DropDownHolder(View view) {
            title = view.findViewById(ResourceIds.tv_title);
            selectIcon = view.findViewById(ResourceIds.iv_select);
            divider = view.findViewById(ResourceIds.line);
        }
    }

    private ImageView arrowImage;

}
