/*
 * Result list adapter that can append pages. It draws UNKNOWN-category items, such as the blank
 * end item added after the last page, with SearchEmptyHolder and all other items with
 * SearchResultHolder.
 */
package com.selsarix.tvpi.module.cloud.search.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.res.LayoutRes;

import com.selsarix.smartscreen.data.cloud.FileCategory;
import com.selsarix.smartscreen.data.cloud.FileData;

import java.util.List;

public class SearchResultAdapter extends BaseSearchAdapter<FileData, BaseSearchHolder> {

  /**
   * Null or empty input is ignored. Example: with 20 items, appending 10 gives index 20 and
   * notifies insertion of positions 20 to 29.
   */
  public void appendItems(List<FileData> list) {
    if (list == null || list.isEmpty()) {
      Log.d("SmartSearch", "onNext: ");
      return;
    }
    getItems().addAll(list);
    int index = getItems().size() - list.size();
    Log.d("SmartSearch", "start position = " + index);
    if (index < 0) {
      return;
    }
    notifyItemRangeInserted(index, list.size());
  }

  @Override
  public int getItemViewType(int position) {
    FileData info = getItems().get(position);
    // View type 0 marks an UNKNOWN category and 1 marks any other.
    return info.getFileCategory() == FileCategory.UNKNOWN ? 0 : 1;
  }

  @Override
  public BaseSearchHolder createHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == 0) {
      // A plain View created in code; SearchEmptyHolder sets its size and disables it.
      View v = new View(parent.getContext());
      return new SearchEmptyHolder(v);
    }
    View v = LayoutInflater.from(parent
        .getContext()).inflate(LayoutRes.item_document_search, parent, false);
    return new SearchResultHolder(v);
  }

  @Override
  public void bindHolder(@NonNull BaseSearchHolder holder, int position) {
    // The listener is set before bind so the row's click handlers can reach it.
    holder.setListener(listener);
    holder.bind(getItems().get(position), position);
  }

}
