/*
 * Shows the functions available once a TV is connected, as a paged grid inside a RecyclerView.
 * Construction inflates the layout and wires a PagerGridLayoutManager built from the row and
 * column constants, a PagerGridSnapHelper and a HeaderFunctionAdapter; after that, callers only
 * push data through setFunctionList, which hands the list to that adapter.
 */
package com.selsarix.tvpi.module.homepager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selsarix.smartscreen.data.function.FunctionBean;
import com.selsarix.tvpi.module.homepager.adapter.HeaderFunctionAdapter;
import com.selsarix.tvpi.view.pagerecyclerview.PagerGridLayoutManager;
import com.selsarix.tvpi.view.pagerecyclerview.PagerGridSnapHelper;
import com.selsarix.tvpilib.R;

import java.util.List;

/**
 * Description: tv已连接header view
 */
public class ConnectedHeaderView extends RelativeLayout {
    private static final String TAG = ConnectedHeaderView.class.getSimpleName();

    /**
     * Row count passed as the first argument to PagerGridLayoutManager, paired with ITEM_COLUMNS
     * for the grid shape.
     */
    private static final int ITEM_ROW = 2;

    private static final int ITEM_COLUMNS = 4;

    private HeaderFunctionAdapter functionAdapter;

    public ConnectedHeaderView(Context context) {
        this(context, null);
    }

    public ConnectedHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_smartscreen_header_connected, this, true);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        PagerGridLayoutManager gridLayoutManager = new PagerGridLayoutManager(ITEM_ROW, ITEM_COLUMNS, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(recyclerView);
        functionAdapter = new HeaderFunctionAdapter();
        recyclerView.setAdapter(functionAdapter);
        // The page listener only logs page size and page selection changes; nothing else in this
        // view reacts to paging.
        gridLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {
                Log.d(TAG, "onPageSizeChanged: " + pageSize);
            }

            @Override
            public void onPageSelect(int pageIndex) {
                Log.d(TAG, "onPageSelect: " + pageIndex);
            }
        });
    }

    /**
     * functionAdapter is created in initView during construction, so after any constructor has run
     * the list goes straight to the adapter.
     */
    public void setFunctionList(List<FunctionBean> list) {
        if (functionAdapter != null) {
            functionAdapter.setList(list);
        }
    }
}
