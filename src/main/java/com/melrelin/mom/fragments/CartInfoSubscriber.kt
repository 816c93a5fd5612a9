/*
 * Handles the cart-info result for the current order details screen. A successful response makes
 * the fragment reload the order. An unsuccessful response or an error logs an "Upload Error"
 * analytics event instead.
 */
package com.melrelin.mom.fragments

import android.content.Context
import com.melrelin.mom.api.MyraSubscriber
import com.melrelin.mom.api.response.CartInfoResponse
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.CommonMethods

class CartInfoSubscriber(val fragment:CurrentOrderDetailsFragment,
                         context: Context, showProgress: Boolean) : MyraSubscriber<CartInfoResponse>(context, showProgress) {
    /**
     * The base onNext runs first, and the bottom progress dialog is then hidden whether or not the
     * response succeeded.
     */
    override fun onNext(t: CartInfoResponse) {
        super.onNext(t)
        CommonMethods.hideBottomProgressDialoge()
        if (t.isSuccess) {
            fragment.refreshOrderDetails()

        }
        else {
            CleverTapUtil.getInstance(fragment.getOrderDetailsActivity()).error(
                "Upload Error", "Current Order Details",null,null,null)

        }
    }

    /**
     * Left empty, so completion adds nothing beyond what onNext or onError already did.
     */
    override fun onComplete() {
    }

    /**
     * The failure path logs the same event as an unsuccessful response, after the base error
     * handling.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        CommonMethods.hideBottomProgressDialoge()
        CleverTapUtil.getInstance(fragment.getOrderDetailsActivity()).error(
            "Upload Error", "Current Order Details",null,null,null)
    }
}
