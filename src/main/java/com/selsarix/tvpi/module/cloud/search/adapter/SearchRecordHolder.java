/*
 * History row with the record text and a delete button. bind sets the text and wires a tap to
 * onItemClick and the delete button to onDelete on the current listener.
 */
package com.selsarix.tvpi.module.cloud.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;

public class SearchRecordHolder
    extends RecyclerView.ViewHolder {
  private TextView recordText;
  private View deleteButton;
  private BaseSearchAdapter.ItemListener<String> listener;

  public SearchRecordHolder(@NonNull View itemView) {
    super(itemView);
    recordText = itemView.findViewById(ResourceIds.search_record_tv);
    deleteButton = itemView.findViewById(ResourceIds.search_record_delete);
  }

  public void bind(final String record, final int position) {
    recordText.setText(record);
    // Click handlers are replaced on every bind and capture this record and position. The listener
    // is read at click time, so a tap does nothing while it is null.
    recordText.setOnClickListener(v -> {
      if (listener != null) {
        listener.onItemClick(record, position);
      }
    });

    deleteButton.setOnClickListener(v -> {
      if (listener != null) {
        listener.onDelete(record);
      }
    });
  }

  /**
   * The adapter calls this before bind.
   */
  public void setListener(BaseSearchAdapter.ItemListener<String> listener) {
    this.listener = listener;
  }
}
