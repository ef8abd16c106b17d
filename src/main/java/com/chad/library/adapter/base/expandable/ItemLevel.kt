/*
 * Interface that gives an item a read-only integer level; ExpandableItem extends it.
 */
package com.chad.library.adapter.base.expandable

interface ItemLevel {
    val level: Int
}
