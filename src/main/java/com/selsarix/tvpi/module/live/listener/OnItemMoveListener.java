package com.selsarix.tvpi.module.live.listener;

/**
 * A list that lets its rows be dragged to another place or swiped away.
 */
public interface OnItemMoveListener {
    boolean onItemMoved(int fromPosition, int toPosition);

    boolean onItemSwiped(int position);
}
