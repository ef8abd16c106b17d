/*
 * Base holder for search result rows. It stores the ItemListener and has a bind that does nothing,
 * which SearchEmptyHolder keeps and SearchResultHolder overrides.
 */
package com.selsarix.tvpi.module.cloud.search.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsarix.smartscreen.data.cloud.FileData;

public class BaseSearchHolder extends RecyclerView.ViewHolder {

  /**
   * Set by the adapter on every bind, because holders are reused across positions.
   */
  protected BaseSearchAdapter.ItemListener<FileData> listener;

  public BaseSearchHolder(@NonNull View itemView) {
    super(itemView);
  }

  public void setListener(BaseSearchAdapter.ItemListener<FileData> listener) {
    this.listener = listener;
  }

  public void bind(FileData file, int position) {
  }
}
