/*
 * Tells DiffUtil that promos match by id and that their content never changes.
 */
package com.melrelin.mom.home.promo

import androidx.recyclerview.widget.DiffUtil
import com.melrelin.mom.models.HomeViewComponent

class PromoDiffCallback(
    private var oldList: ArrayList<HomeViewComponent>,
    private var newList: ArrayList<HomeViewComponent>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldCategory = oldList[oldItemPosition]
        val newCategory = newList[newItemPosition]
        return oldCategory.id == newCategory.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Always true, so a kept promo is not rebound: old [A, B] and new [B, C] give remove A,
        // insert C, and leave B untouched.
        return true
    }
}
