/*
 * Copies the delivery buckets it receives, sorts the copy by ascending delivery time, stores it on
 * the presenter, then runs the callback.
 */
package com.melrelin.mom.home

import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import java.util.ArrayList

internal class DeliveryBucketsHandler(private val presenter: HomePresenter, private val callback: () -> Unit) :
    (ArrayList<MyraOrderedDeliveryBucketsValues>) -> Unit {
    override fun invoke(deliveryBuckets: ArrayList<MyraOrderedDeliveryBucketsValues>) {
        // Sorting a copy leaves the caller's list in its original order.
        val buckets = ArrayList(deliveryBuckets)
        if (buckets.size > 1) {
            buckets.sortWith(DeliveryTimeComparator())
        }
        presenter.deliveryBuckets = buckets
        // The callback runs only after deliveryBuckets is set, so it reads the sorted list.
        callback()
    }
}
