/*
 * Inflates the SKU header layout with the parent's layout params, unattached, and returns a
 * SkuHeaderViewHolder around it.
 */
package com.melrelin.mom.home.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.melrelin.mom.R

object SkuHeaderViewHolderFactory {
    fun create(group: ViewGroup?): SkuHeaderViewHolder {
        val view = LayoutInflater.from(group?.context).inflate(R.layout.item_home_sku_header, group, false)
        return SkuHeaderViewHolder(view)
    }
}
