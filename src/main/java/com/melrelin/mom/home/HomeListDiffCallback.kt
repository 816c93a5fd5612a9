/*
 * Tells DiffUtil which home rows are the same item by first comparing view type and then a key
 * chosen per type. areContentsTheSame always returns false, so every matched row is still reported
 * as changed and rebound, while unmatched rows are inserted or removed.
 */
package com.melrelin.mom.home

import androidx.recyclerview.widget.DiffUtil

class HomeListDiffCallback(private val oldList: ArrayList<HomeListItem>, private val newList: ArrayList<HomeListItem>) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        // Positions outside either list count as different items instead of throwing.
        return if (oldPosition < getOldListSize() && newPosition < getNewListSize()) {
            val old = oldList[oldPosition]
            val new = newList[newPosition]
            // Types 1–6, 12 and 13 match on component id, 8 on order id, 9 on the storeClosed
            // value and 10 on shimmer id. Any two type 7 rows always match, and other types, such
            // as 11, never do.
            old.viewType == new.viewType && when (old.viewType) {
                1 -> old.component?.id == new.component?.id
                2 -> old.component?.id == new.component?.id
                3 -> old.component?.id == new.component?.id
                4 -> old.component?.id == new.component?.id
                5 -> old.component?.id == new.component?.id
                6 -> old.component?.id == new.component?.id
                7 -> true
                8 -> old.order?.mId == new.order?.mId
                9 -> old.storeClosed == new.storeClosed
                10 -> old.shimmer?.getId() == new.shimmer?.getId()
                12 -> old.component?.id == new.component?.id
                13 -> old.component?.id == new.component?.id
                else -> false
            }
        } else false
    }

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        return false
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

}
