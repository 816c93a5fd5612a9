/*
 * Handles the cart-info check before checkout: a successful response lets the cart activity place
 * or schedule the order and shows any notice, while any failure hides the bottom progress dialog.
 */
package com.melrelin.mom.ui.cart.v2.address

import com.melrelin.mom.api.response.CartInfoResponse
import com.melrelin.mom.callbacks.ApiCallback
import com.melrelin.mom.ui.cart.v2.CartV2Activity
import com.melrelin.mom.utils.CommonMethods

class CartInfoCallback(private val presenter: CartAddressFragment) : ApiCallback {
    override fun onFailure(message: String) {
        CommonMethods.hideBottomProgressDialoge()
    }

    override fun <T> onSuccess(o: T) {
        val cartInfoResponse = o as CartInfoResponse
        // On success the progress dialog is left as is, cartActivity must be a CartV2Activity, and
        // mOrder's notice is used before mOrders'.
        if (cartInfoResponse.isSuccess){
            (presenter.cartActivity as CartV2Activity).placeOrderOrSchedule()

            (cartInfoResponse.mOrder?.mNotice ?: cartInfoResponse.mOrders?.mNotice)?.let { CommonMethods.showToastMessage(presenter.cartActivity, it, true) }
        } else {
            CommonMethods.hideBottomProgressDialoge()
        }
    }
}
