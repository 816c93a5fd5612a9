/*
 * Handles the result of adding a medicine to the cart. On success it sends an add-to-cart
 * analytics event. When an availability response came with the add, it also merges that response
 * into the shared availability store and rebuilds the cart's order buckets. On failure it shows an
 * error dialog whose OK action undoes the adding state through HideDialogAndResetAction.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.cart.v2.availability.AvailabilityManager
import com.melrelin.mom.ui.cart.v2.availability.CartManager2
import com.melrelin.mom.ui.cart.v2.availability.CartUtils
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils
import java.util.ArrayList

class AddToCartOrderCallback internal constructor(val presenter: SearchMedicinePresenterImpl,
                                                  val logModel: AvailabilityLogModel,
                                                  val medicine: Medicine,
                                                  val response: AvailabilityResponse?) : ResultObserver<Order> {

    override
    fun onNext(order: Order) {
        // subContext stays null unless sub_context is exactly "similar_items", so any other value
        // is sent as no sub-context.
        var subContext: String? = null
        if ("similar_items" == logModel.sub_context)
            subContext = "similar_items"

        // Only a context of "search" counts as a search add; every other context, null included,
        // is reported as a previously-ordered add from "View all".
        if ("search" == logModel.context) {
            CleverTapUtil.getInstance().searchAddToCartV2(medicine.mId.toString(), medicine.mFormattedName, "1", subContext)
        } else {
            CleverTapUtil.getInstance().previouslyOrderdAddToCartV2(medicine.mId.toString(), medicine.mFormattedName, "1", "View all", subContext)
        }

        // Rebuild the cart's delivery buckets with the new availability
        if (response != null) {
            // Stays empty when no AvailabilityManager exists, so the buckets are then built with
            // no availabilities.
            var availabilityResponseList = ArrayList<AvailabilityResponse>()
            if (AvailabilityManager.getInstance() != null) {
                AvailabilityManager.getInstance()!!.addAvailability(response)
                availabilityResponseList = AvailabilityManager.getInstance()!!.getAvailabilities()
            }
            val buckets = CartUtils.getCartItemsAsPerCartScreen(
                    order, availabilityResponseList, presenter.deliveryBuckets!!)
            val orderBucketsHashMap = buckets.component1()
            if (CartManager2.getInstance() != null) {
                CartManager2.getInstance()!!.stateObject
                        .orderBucketsHashMap = orderBucketsHashMap
            }
        }
    }

    override
    fun onFailure(e1: Throwable) {
        presenter.view.showBottomOkDialog(MyraExceptionUtils.getErrorMessage(e1), HideDialogAndResetAction(this))
    }

    override fun onComplete() {

    }
}
