/*
 * Orders delivery buckets by delivery_time_in_minutes, smallest first, using compareValues, so a
 * bucket of 20 minutes sorts before one of 45.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues

class DeliveryBucketComparator : java.util.Comparator<MyraOrderedDeliveryBucketsValues> {
    override fun compare(a: MyraOrderedDeliveryBucketsValues, b: MyraOrderedDeliveryBucketsValues): Int {
        val aTime = a.delivery_time_in_minutes
        val bTime = b.delivery_time_in_minutes
        return compareValues(aTime, bTime)
    }

}
