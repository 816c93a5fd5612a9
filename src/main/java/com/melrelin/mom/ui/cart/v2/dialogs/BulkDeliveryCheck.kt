/*
 * Called with the ordered delivery buckets to decide how an availability check continues. It looks
 * up the bucket named by the response's delivery type. If that bucket is deliverable, it requests
 * availability through the presenter's activity; otherwise it runs the plain availability check
 * with the order. The response, log model and order are read from Ref holders, so the values used
 * are those they hold when invoked.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.models.AvailabilityLogModel_ToBePassedOnOtherRequests
import com.melrelin.mom.models.Order
import kotlin.jvm.internal.Ref

class BulkDeliveryCheck (private val outer: AvailabilityCallback2,
                         private val response: Ref.ObjectRef<AvailabilityResponse>,
                         private val logModel: Ref.ObjectRef<AvailabilityLogModel_ToBePassedOnOtherRequests>,
                        private val order: Ref.ObjectRef<Order>): Function1<ArrayList<MyraOrderedDeliveryBucketsValues>, Unit>{
    override  fun invoke(orderDeliveryBucketsCCM: ArrayList<MyraOrderedDeliveryBucketsValues>) {
        val bucket = outer.presenter.findBucketByName(
            response.element.deliveryType,
            orderDeliveryBucketsCCM
        )
        // A missing bucket counts as not deliverable and goes to checkAvailability.
        if (bucket?.isDeliverable ?: false) {
            // With no activity, the deliverable branch does nothing at all.
            if (outer.presenter.activity != null) {
                outer.presenter.requestAvailability(
                    outer.presenter.activity!!,
                    outer.position,
                    response.element,
                    logModel.element
                )
            }
        } else {
            outer.presenter.checkAvailability(
                response.element,
                order.element,
                outer.position,
                logModel.element
            )
        }
    }

}
