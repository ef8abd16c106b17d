/*
 * Generic RecyclerView adapter that owns an item list and an ItemListener, and leaves holder
 * creation and binding to subclasses through createHolder and bindHolder. Subclasses read and
 * change the list through getItems, and must notify the adapter themselves when they change it.
 */
package com.selsarix.tvpi.module.cloud.search.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchAdapter<T, K extends RecyclerView.ViewHolder>
    extends RecyclerView.Adapter<K> {
  /**
   * Owned by the adapter; getItems returns this same list, not a copy.
   */
  private final List<T> items = new ArrayList<>();

  protected ItemListener<T> listener;

  public void setListener(ItemListener<T> listener) {
    this.listener = listener;
  }

  public List<T> getItems() {
    return items;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    // Ids are positions, so an item's id changes whenever the list order changes.
    return position;
  }

  @Override
  public void onBindViewHolder(@NonNull K holder, int position) {
    bindHolder(holder, position);
  }

  public abstract void bindHolder(@NonNull K holder, int position);

  @NonNull
  @Override
  public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  public abstract K createHolder(@NonNull ViewGroup parent, int viewType);

  public void replaceItems(List<T> list) {
    // A null or empty list is ignored and the current items stay; use clearItems to empty the
    // adapter.
    if (list == null || list.isEmpty()) {
      return;
    }
    int oldSize = items.size();
    items.clear();
    // Example: replacing 3 old items with 5 new ones notifies removal of positions 0 to 2, then
    // insertion of positions 0 to 4.
    notifyItemRangeRemoved(0, oldSize);
    items.addAll(list);
    notifyItemRangeInserted(0, items.size());
  }

  public void clearItems() {
    notifyItemRangeRemoved(0, items.size());
    items.clear();
  }

  /**
   * Callbacks that holders raise: onSelect for the selection icon, onDelete for a delete button,
   * and onItemClick for the row itself.
   */
  public interface ItemListener<T> {
    void onSelect(T data, int position);

    void onDelete(T data);

    void onItemClick(T data, int position);
  }
}
