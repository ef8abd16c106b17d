/*
 * Interface for an item that has a level and an expanded-or-collapsed state.
 */
package com.chad.library.adapter.base.expandable

interface ExpandableItem : ItemLevel {
    val isExpanded: Boolean

    companion object
}
