/*
 * Inflates the SKU footer layout with the parent's layout params, but unattached because
 * RecyclerView attaches rows itself, and wraps it in a SkuFooterViewHolder with the given
 * callback.
 */
package com.melrelin.mom.home.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.melrelin.mom.R
import com.melrelin.mom.models.HomeViewComponent

object SkuFooterViewHolderFactory {
    fun create(
        group: ViewGroup?,
        callback: (HomeViewComponent) -> Unit
    ): SkuFooterViewHolder {
        val view = LayoutInflater.from(group?.context).inflate(R.layout.item_home_sku_footer, group, false)
        return SkuFooterViewHolder(view, callback)
    }
}
