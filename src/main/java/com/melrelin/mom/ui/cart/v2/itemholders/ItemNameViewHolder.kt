/*
 * Shows a cart item's medicine name in a row and draws it in grey when the item is not
 * deliverable. The factory inflates the row detached and gives it full-width, wrap-content params,
 * so a holder can be built from just a Context.
 */
package com.melrelin.mom.ui.cart.v2.itemholders

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.melrelin.mom.R
import com.melrelin.mom.ui.cart.v2.cartItemViews.CartItemViewHolder
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModel_AfterAddressChanged_ItemData
import com.melrelin.mom.views.MyraTextView

class ItemNameViewHolder(mItemView: View) : CartItemViewHolder(mItemView) {

    private val itemView: View = mItemView
    override fun bind(viewData: CartItemsModel_AfterAddressChanged_ItemData) {
        // This row type needs a non-null orderItem; the !! throws NullPointerException if it is
        // missing.
        itemView.findViewById<MyraTextView>(R.id.tv_medicine_name).text = viewData.orderItem!!.mMedicine.mFormattedName
        applyNameColor(itemView, viewData.isDeliverable)
    }

    fun applyNameColor(
        v: View,
        isDeliverable: Boolean
    ) {
        // Deliverable items get black text and all others grey, and both branches set the colour
        // so a colour from an earlier bind is always replaced.
        val color = if(isDeliverable){
            Color.parseColor("#000000")
        } else {
            Color.parseColor("#9e9e9e")
        }
        v.findViewById<MyraTextView>(R.id.tv_medicine_name).setTextColor(color)
    }

    companion object ItemNameViewHolderFactory {
        fun createViewHolder(mContext: Context): ItemNameViewHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_delivery_and_availability_of_items_changed_card_view_item_name, null)
            // Inflating with a null root leaves the view without layout params, so they are set
            // here.
            view.layoutParams =  ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return ItemNameViewHolder(view)
        }
    }
}
