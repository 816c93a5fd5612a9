/*
 * Handles the result of a bulk availability request for the cart. A successful response stores the
 * availability list with AvailabilityManager and starts a chain of asynchronous loads. The ordered
 * delivery buckets load first through DeliveryBucketsLoadCallback, then checkout properties load
 * through CartItemsLoadedCallback. Both steps reach this object and the result holder. An
 * unsuccessful response or a thrown error posts a dialog runnable to the UI thread.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.api.response.BulkAvailabilityResponse
import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.cart.v2.checkout.availability.AvailabilityInteractor
import com.melrelin.mom.ui.cart.v2.availability.AvailabilityManager
import com.melrelin.mom.utils.MyraOrderedDeliveryBucketsManager
import kotlin.jvm.internal.Ref

class BulkAvailabilityCallback(
    val activity: CartItemsFragment,
    val order: Order
) : AvailabilityInteractor.OnFinishedListener<BulkAvailabilityResponse> {

    override fun onSuccess(mResult: BulkAvailabilityResponse) {
        if (mResult.isSuccess()) {
            // The list is kept in a Ref holder so the later callbacks in the chain read it through
            // bulkResult.element.
            val bulkResult = Ref.ObjectRef<ArrayList<AvailabilityResponse>>()
            bulkResult.element = mResult.availabilityInfo

            // If getInstance returns null, the availabilities are not stored, but the bucket load
            // still starts.
            AvailabilityManager.getInstance()?.setAvailabilities(bulkResult.element)

            MyraOrderedDeliveryBucketsManager.getInstance()
                .loadProperties(DeliveryBucketsLoadCallback(this, bulkResult))

        } else {
            val currentActivity = CartItemsFragment.getActivityOrNull(activity)
            currentActivity?.runOnUiThread(AvailabilityMessageRunnable(this, mResult))
        }
    }

    override fun onFailure(e: Throwable) {
        e.printStackTrace()
        val currentActivity = CartItemsFragment.getActivityOrNull(activity)
        currentActivity?.runOnUiThread(ErrorDialogRunnable2(this, e))
    }

    override fun onComplete() {
        // no-op
    }
}
