/*
 * Builds a CombinedDeliveriesManager by storing the given activity and TreeMap of containers keyed
 * by Int on it; the map reference is assigned, not copied.
 */
package com.melrelin.mom.ui.cart.v2.cartItemViews

import android.app.Activity
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ContainerToShowOnView
import java.util.TreeMap

class CartCombinedViewFactory {
    companion object factory {
        fun createViewHolder(context: Activity, orderBucketsHashMap: TreeMap<Int, CartItemModels_ContainerToShowOnView>): CombinedDeliveriesManager {
            val holder = CombinedDeliveriesManager()
            holder.orderBucketsHashMap = orderBucketsHashMap
            holder.mContext = context
            return holder
        }
    }
}
