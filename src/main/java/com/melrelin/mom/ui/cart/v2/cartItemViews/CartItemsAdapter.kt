/*
 * Lists cart rows in a RecyclerView. It picks a delivery time header holder or an item name holder
 * from each item's type and binds items by position.
 */
package com.melrelin.mom.ui.cart.v2.cartItemViews

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModel_AfterAddressChanged_ItemData
import com.melrelin.mom.ui.cart.v2.itemholders.DeliveryTimeViewHolder
import com.melrelin.mom.ui.cart.v2.itemholders.ItemNameViewHolder

class CartItemsAdapter(
    private val mContext: Context,
    private val itemsList: ArrayList<CartItemsModel_AfterAddressChanged_ItemData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartItemViewHolder {
        return when (viewType){
            // Only HEADER gets DeliveryTimeViewHolder, and every other type value falls to
            // ItemNameViewHolder.
            CartItemsModel_AfterAddressChanged_ItemData.HEADER -> DeliveryTimeViewHolder.createViewHolder(mContext)
            else -> ItemNameViewHolder.createViewHolder(mContext)
        }
    }

    override fun getItemCount(): Int = itemsList.size

    override fun getItemViewType(position: Int): Int = itemsList[position].type

    /**
     * The cast holds because onCreateViewHolder only returns CartItemViewHolder subclasses.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CartItemViewHolder).bind(itemsList.get(position))
    }
}
