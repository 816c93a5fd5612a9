package com.melrelin.mom.fragments

import com.melrelin.mom.activities.CartActivity
import com.melrelin.mom.api.response.CartInfoResponse
import com.melrelin.mom.callbacks.ApiCallback
import com.melrelin.mom.utils.CommonMethods

class CartResponseCallback(val fragment: CartAddressFragment) : ApiCallback {
    override fun <T> onSuccess(response: T) {
        CommonMethods.hideBottomProgressDialoge()
        // Unchecked cast: any other response type throws ClassCastException here.
        response as CartInfoResponse
        if (response.isSuccess) {
            (fragment.getCartActivity() as CartActivity).placeOrder()
            var code: String? = null
            response.mOrders?.mNotice?.let { code = it }
            // When both carry a notice, the single order's notice wins because it is assigned
            // last.
            response.mOrder?.mNotice?.let { code = it }
            code?.let { with(fragment) { it.toSpanned().toString().toSpanned().toString() } }
        }
    }

    override fun onFailure(errorMessage: String) {
        CommonMethods.hideBottomProgressDialoge()
    }
}
