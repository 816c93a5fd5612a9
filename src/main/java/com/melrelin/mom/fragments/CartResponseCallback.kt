/*
 * Reacts to the cart submission result for the address fragment. On a successful CartInfoResponse
 * it tells the cart activity to place the order and toasts any notice text the response carries.
 */
package com.melrelin.mom.fragments

import android.widget.Toast
import com.melrelin.mom.activities.CartActivity
import com.melrelin.mom.api.response.CartInfoResponse
import com.melrelin.mom.callbacks.ApiCallback
import com.melrelin.mom.utils.CommonMethods

class CartResponseCallback(val fragment: CartAddressFragment) : ApiCallback {
    override fun <T> onSuccess(response: T) {
        CommonMethods.hideBottomProgressDialoge()
        // The cast is checked at runtime, so a response of any other type throws
        // ClassCastException here.
        response as CartInfoResponse
        if (response.isSuccess) {
            (fragment.getCartActivity() as CartActivity).placeOrder()
            var code: String? = null
            response.mOrders?.mNotice?.let { code = it }
            // The order notice is read after the orders notice, so when both exist the order's
            // notice is the one shown.
            response.mOrder?.mNotice?.let { code = it }
            code?.let {
                Toast.makeText(
                    fragment.getCartActivity() as CartActivity,
                    with(fragment) { it.toSpanned().toString().toSpanned().toString() },
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * On failure only the progress dialog is dismissed, and errorMessage is not shown.
     */
    override fun onFailure(errorMessage: String) {
        CommonMethods.hideBottomProgressDialoge()
    }
}
