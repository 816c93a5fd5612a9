/*
 * Observes the result of adding a medicine to the order. On success it sends a CleverTap
 * add-to-cart event chosen by the log model's context. When an availability response was supplied,
 * it also stores that response in AvailabilityManager and rebuilds the shared cart's bucket map
 * from the order. On failure it shows a bottom dialog, and HideDialogOuterLambda reaches back
 * through this callback's presenter to hide it.
 */
package com.melrelin.mom.home

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.cart.v2.availability.AvailabilityManager
import com.melrelin.mom.ui.cart.v2.availability.CartManager2
import com.melrelin.mom.ui.cart.v2.availability.CartUtils
import com.melrelin.mom.ui.search_medicine.ResultObserver
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils

    class AvailabilityOrderCallback internal constructor(
        internal val presenter: HomePresenter, private val model: AvailabilityLogModel, private val medicine: Medicine, private val response: AvailabilityResponse?) : ResultObserver<Order> {

        override fun onNext(order: Order) {
            // Only a sub_context of exactly "similar_items" is forwarded as the event type; any
            // other value, null included, sends null.
            val eventType: String? = if (model.sub_context == "similar_items") "similar_items" else null
            // A "search" context logs a search add; every other context is logged as a
            // previously-ordered add from "View all". Both report quantity "1".
            when (model.context) {
                "search" ->
                    CleverTapUtil.getInstance().searchAddToCartV2(medicine.mId.toString(), medicine.mFormattedName,"1", eventType)

                else ->
                    CleverTapUtil.getInstance().previouslyOrderdAddToCartV2(medicine.mId.toString(),medicine.mFormattedName,"1","View all",eventType)
            }
            // The cart state is rebuilt only when a response was given; with null, the method ends
            // after the event.
            response?.let { availabilityResponse ->
                val availabilities: java.util.ArrayList<AvailabilityResponse> = AvailabilityManager.getInstance()?.let {
                    it.addAvailability(availabilityResponse)
                    AvailabilityManager.getInstance()!!.getAvailabilities()
                } ?: arrayListOf()
                // Only the first component of the result is kept, and presenter.deliveryBuckets
                // must be set beforehand or !! throws.
                val (containerToShowOnView) = CartUtils.getCartItemsAsPerCartScreen(order, availabilities, presenter.deliveryBuckets!!)
                CartUtils.applyBucketTypes(containerToShowOnView, presenter.deliveryBuckets!!)
                // The new grouping replaces whatever map the shared CartManager2 state held.
                CartManager2.getInstance()?.let { it.stateObject.orderBucketsHashMap = containerToShowOnView }
            }
        }

        override fun onFailure(t: Throwable) {
            presenter.mView.showBottomOkDialog(MyraExceptionUtils.getErrorMessage(t), HideDialogOuterLambda(this))
        }

        override fun onComplete() {
        }
    }
