/*
 * Inflates the banner layout with the given context rather than the parent's. It then hands the
 * holder its ll_store_closed_root container and that context, which bind needs to add views.
 */
package com.melrelin.mom.home.adapter.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.melrelin.mom.R

object StoreClosedViewHolderFactory {
    fun create(mContext: Context, group: ViewGroup?): StoreClosedViewHolder {
        val view: View = LayoutInflater.from(mContext)
            .inflate(R.layout.item_home_store_closed, group, false)
        val holder: StoreClosedViewHolder = StoreClosedViewHolder(view)
        holder.setContainer(view.findViewById<LinearLayout>(R.id.ll_store_closed_root))
        holder.setContext(mContext)
        return holder
    }
}
