/*
 * Shows a list of function entries, handed over at creation, in a recycler view inside a fragment.
 * newInstance stores the list in the arguments as a Serializable; onViewCreated reads it back,
 * picks a layout by item count and gives the list to a HeaderFunctionAdapter.
 */
package com.selsarix.tvpi.module.homepager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsarix.smartscreen.data.function.FunctionBean;
import com.selsarix.tvpi.base.BaseFragment;
import com.selsarix.tvpi.module.homepager.adapter.HeaderFunctionAdapter;
import com.selsarix.tvpilib.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ConnectedHeadViewPageFragment extends BaseFragment {
    private final static String TAG = ConnectedHeadViewPageFragment.class.getSimpleName();
    /**
     * Column count of the grid used when there are more than four entries.
     */
    private final static int SPAN_COUNT = 4;
    private final static String KEY_DATA = "list";

    private RecyclerView recyclerView;
    private HeaderFunctionAdapter functionAdapter;
    /**
     * Starts empty so the adapter gets a non-null list when the arguments hold no data.
     */
    private List<FunctionBean> functionBeanList = new ArrayList<>();

    public static ConnectedHeadViewPageFragment newInstance(ArrayList<FunctionBean> data) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_DATA, data);
        ConnectedHeadViewPageFragment fragment = new ConnectedHeadViewPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_connected_headview_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().getSerializable(KEY_DATA) != null) {
            // Unchecked cast: the value is whatever newInstance stored, an ArrayList of
            // FunctionBean.
            functionBeanList = (List<FunctionBean>) getArguments().getSerializable(KEY_DATA);
        }
        recyclerView = view.findViewById(R.id.recyclerview);
        // More than four entries go into a four-column grid, so five entries fill one row of four
        // and a second row of one; four or fewer show as a single vertical list.
        if (functionBeanList != null && functionBeanList.size() > 4) {
            GridLayoutManager manager = new GridLayoutManager(getContext(), SPAN_COUNT);
            recyclerView.setLayoutManager(manager);
        } else {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(manager);
        }
        functionAdapter = new HeaderFunctionAdapter();
        functionAdapter.setList(functionBeanList);
        recyclerView.setAdapter(functionAdapter);
    }
}
