/*
 * Finishes a whole-order reorder started by ReorderClickListener2. Both failure and success close
 * the progress sheet. Only success opens the cart through CartManager.goToCart, with the source
 * "Old Order Details" and the tracking model the listener built. On failure, errorMessage is
 * ignored and nothing is shown.
 */
package com.melrelin.mom.fragments

import com.melrelin.mom.callbacks.ApiCallback
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.CommonMethods
import kotlin.jvm.internal.Ref

class ReorderCallback internal constructor(
    private val clickListener: ReorderClickListener2,
    private val reorderTrackObj: Ref.ObjectRef<AvailabilityLogModel>
) : ApiCallback {

    override fun onFailure(errorMessage: String) {
        CommonMethods.hideBottomProgressDialoge()
    }

    override fun <T> onSuccess(t: T?) {
        CommonMethods.hideBottomProgressDialoge()
        // The tracking model is read from the Ref only at this point, after the request has
        // succeeded.
        CartManager.getInstance(clickListener.orderFragment.context)
            .goToCart(clickListener.orderFragment.context, "Old Order Details", reorderTrackObj.element)
    }
}
