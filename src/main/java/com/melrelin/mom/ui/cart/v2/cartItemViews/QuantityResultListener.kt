/*
 * Receives the quantity picked in the dialog and posts it as a CartMedicineContractEvent on the
 * default EventBus, then marks the item as updating and shows "Updating...".
 */
package com.melrelin.mom.ui.cart.v2.cartItemViews

import com.melrelin.mom.ui.cart.v2.cartItems.events.CartMedicineContractEvent
import com.melrelin.mom.utils.CommonMethods
import org.greenrobot.eventbus.EventBus

class QuantityResultListener(
    private val cartItemView: CartItemView
) : CommonMethods.OnResult {
    override fun onResult(s: String) {

        // Integer.parseInt throws NumberFormatException when s is not a whole number, before
        // anything is posted.
        EventBus.getDefault().post(
            CartMedicineContractEvent(
                cartItemView,
                cartItemView.viewData,
                Integer.parseInt(s)
            )
        )

        cartItemView.medicine.isUpdatingQuantity = true
        cartItemView.updateMedicine(cartItemView.mContext, cartItemView.medicine)
        cartItemView.showProgress("Updating...")
    }

}
