/*
 * Handles a tap on an order item's reorder button. If the button still reads the reorder string,
 * it restyles the button as state 2, logs an analytics event and asks the cart manager to check
 * availability and add the item. ReorderAvailabilityCallback then finishes the flow. Any other
 * label shows an "already added" toast instead.
 */
package com.melrelin.mom.fragments

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.melrelin.mom.R
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.OrderItem
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.views.MyraTextView

class ReorderClickListener(val fragment: OldOrderDetailsFragment, val itemViewHolder: View, val activityHolder: FragmentActivity?, val item: OrderItem) : View.OnClickListener {
    override fun onClick(v: View?) {
            // The button's current label decides whether the item can still be added;
            // activityHolder must be non-null, or the !! throws.
            if (itemViewHolder.findViewById<MyraTextView>(R.id.tv_reorder).text == activityHolder!!.resources.getString(
                    R.string.reorder)) {
                val mItem = item.mMedicine
                fragment.styleReorderButton(
                    view = 2,
                    textViewButton = itemViewHolder.findViewById<MyraTextView>(R.id.tv_reorder)
                )
                // The log header names the user as the source of a reorder_item "added" action for
                // the availability check.
                val mHeader = AvailabilityLogModel("user", "reorder_item", action = "added")
                CleverTapUtil.getInstance(fragment.context).orderDetailsReorderItem(item.mOrderId, mItem.mId.toString())
                CartManager.getInstance(fragment.context)
                    .checkAvailabilityAndAddToCart(item, mHeader, ReorderAvailabilityCallback(this))
            }
            else {
                // Reached whenever the label differs from the reorder string, so no cart request
                // is made.
                CommonMethods.showToastMessage(activityHolder, "Item already added in cart", false)
            }
    }
}
