/*
 * Adapter of the legacy home list with exactly four rows: the function grid, the contacts, the
 * TV's app names and the recommended video titles. Each row's view type equals its position, so
 * the TYPE_ constants serve both as view types and as positions for notifyItemChanged. Each update
 * method replaces one row's data and refreshes only that row. onBindViewHolder then pushes the
 * data into the nested grid adapter, the ContactsHolder or a plain list of text views.
 */
package com.selsarix.tvpi.module.homepager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsarix.smartscreen.data.app.TvAppModel;
import com.selsarix.smartscreen.data.movie.VideoRecommendListModel;
import com.selsarix.smartscreen.data.videocall.ContactsResp;
import com.selsarix.tvpi.R;
import com.selsarix.tvpi.module.homepager.adapter.bean.HeaderFunctionBean;
import com.selsarix.tvpi.module.homepager.adapter.bean.SmartScreenContactsBean;
import com.selsarix.tvpi.module.homepager.adapter.bean.SmartScreenHeaderFunctionBean;
import com.selsarix.tvpi.module.homepager.adapter.holder.ContactsHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the legacy home list, in this order: the function grid, the contacts, the TV's apps
 * and the recommended videos.
 */
public class SmartScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The values double as row positions, so changing them reorders the rows and changes which row
     * each update refreshes.
     */
    private static final int TYPE_FUNCTION = 0;
    private static final int TYPE_CONTACTS = 1;
    private static final int TYPE_APP = 2;
    private static final int TYPE_VIDEO = 3;

    private final Context context;
    /**
     * One grid adapter is kept across binds; the function row's grid is attached to it when that
     * row is created.
     */
    private final FunctionAdapter functionAdapter = new FunctionAdapter();
    private SmartScreenHeaderFunctionBean headFunctionBean;
    private final SmartScreenContactsBean contactsBean = new SmartScreenContactsBean();
    /**
     * Names and titles copied out of the model lists; an update replaces the whole list instead of
     * editing it.
     */
    private List<String> appNames = new ArrayList<>();
    private List<String> videoTitles = new ArrayList<>();

    public SmartScreenAdapter(Context context) {
        this.context = context;
    }

    public void setFunctionClickListener(FunctionAdapter.FunctionClickListener listener) {
        functionAdapter.setFunctionClickListener(listener);
    }

    /**
     * The function row, or null before the first function list came.
     */
    public SmartScreenHeaderFunctionBean getHeadFunctionBean() {
        return headFunctionBean;
    }

    /**
     * A null list still replaces the row's bean, leaving its functionBeanList at the bean's own
     * default.
     */
    public void updateHeadFunctionBean(List<HeaderFunctionBean> list) {
        headFunctionBean = new SmartScreenHeaderFunctionBean();
        if (list != null) {
            headFunctionBean.functionBeanList = list;
        }
        notifyItemChanged(TYPE_FUNCTION);
    }

    public void updateContactsBean(List<ContactsResp> list) {
        // contactsBean itself is kept; only its list is swapped, and that list may be null.
        contactsBean.contactsRespList = list;
        notifyItemChanged(TYPE_CONTACTS);
    }

    public void updateAppBean(List<TvAppModel> list) {
        appNames = new ArrayList<>();
        if (list != null) {
            for (TvAppModel app : list) {
                appNames.add(app.appName);
            }
        }
        notifyItemChanged(TYPE_APP);
    }

    public void updateRecommendVideoBean(List<VideoRecommendListModel> list) {
        videoTitles = new ArrayList<>();
        if (list != null) {
            for (VideoRecommendListModel video : list) {
                videoTitles.add(video.title);
            }
        }
        notifyItemChanged(TYPE_VIDEO);
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 2 becomes type TYPE_APP, and so on, so a holder is only reused for the row it was
        // made for.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_FUNCTION) {
            View view = inflater.inflate(R.layout.item_smartscreen_function, parent, false);
            RecyclerView grid = view.findViewById(R.id.rv_function);
            // Four tiles per line; nested scrolling is off so the outer list handles the scroll.
            grid.setLayoutManager(new GridLayoutManager(context, 4));
            grid.setNestedScrollingEnabled(false);
            grid.setAdapter(functionAdapter);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        if (viewType == TYPE_CONTACTS) {
            return new ContactsHolder(inflater.inflate(R.layout.item_smartscreen_contacts, parent, false), context);
        }
        // Apps and videos share the list layout; the anonymous subclass is needed because
        // ViewHolder is abstract.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_smartscreen_list, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (position) {
            case TYPE_FUNCTION:
                // headFunctionBean is null until the first function list arrives.
                functionAdapter.setList(headFunctionBean == null ? null : headFunctionBean.functionBeanList);
                break;
            case TYPE_CONTACTS:
                ((ContactsHolder) holder).onBind(contactsBean);
                break;
            case TYPE_APP:
                bindList(holder.itemView, "电视应用", appNames);
                break;
            case TYPE_VIDEO:
                bindList(holder.itemView, "推荐影视", videoTitles);
                break;
        }
    }

    /**
     * A row of names under its title; a row with no names is hidden.
     */
    private void bindList(View row, String title, List<String> names) {
        ((TextView) row.findViewById(R.id.tv_row_title)).setText(title);
        LinearLayout items = row.findViewById(R.id.ll_row_items);
        // Cleared first, so rebinding doesn't append a second copy of the names.
        items.removeAllViews();
        for (String name : names) {
            TextView item = new TextView(context);
            item.setText(name);
            items.addView(item);
        }
        // For example, two app names give two text views and a visible row, while a null or empty
        // app list gives no views and a GONE row.
        row.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
