/*
 * Inflates the SKU list row with its parent's layout params, unattached, and builds a
 * SkuListViewHolder that forwards product events to the given callback.
 */
package com.melrelin.mom.home.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.melrelin.mom.R
import com.melrelin.mom.models.HomeViewComponent

object SkuListViewHolderFactory {
    fun create(group: ViewGroup?, callback: (HomeViewComponent) -> Unit): SkuListViewHolder {
        val view =
            LayoutInflater.from(group?.context).inflate(R.layout.item_home_sku_list, group, false)
        return SkuListViewHolder(view, callback)
    }
}
