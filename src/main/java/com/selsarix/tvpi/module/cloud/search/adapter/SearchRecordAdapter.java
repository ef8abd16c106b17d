/*
 * Adapter for the search history list. Each String record is bound into an inflated record row
 * together with the adapter's listener, so taps and deletes on a row reach that listener.
 */
package com.selsarix.tvpi.module.cloud.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.res.LayoutRes;

public class SearchRecordAdapter extends BaseSearchAdapter<String, SearchRecordHolder> {

  @Override
  public SearchRecordHolder createHolder(@NonNull ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent
        .getContext()).inflate(LayoutRes.search_record_item, parent, false);
    return new SearchRecordHolder(v);
  }

  @Override
  public void bindHolder(@NonNull SearchRecordHolder holder, int position) {
    String info = getItems().get(position);
    // The listener is set again on each bind because holders are reused.
    holder.setListener(listener);
    holder.bind(info, position);
  }

}
