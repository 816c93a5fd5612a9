/*
 * Inflates the current-order row layout and wraps it in an OrderViewHolder with its activity.
 */
package com.melrelin.mom.home.components.currentorder

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.melrelin.mom.R

object CurrentOrderViewHolderFactory {

    fun create(activity: Activity, parent: ViewGroup?): OrderViewHolder {

        // attachToRoot is false because RecyclerView adds the row itself.
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.item_home_list_current_order_list_item, parent, false)
        return OrderViewHolder(itemView = view, activity = activity)
    }
}
