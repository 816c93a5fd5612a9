/*
 * Orders delivery buckets by delivery_time_in_minutes, smallest first.
 */
package com.melrelin.mom.home

import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import java.util.Comparator

class DeliveryTimeComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        val firstValue = (first as MyraOrderedDeliveryBucketsValues).delivery_time_in_minutes
        val secondValue = (second as MyraOrderedDeliveryBucketsValues).delivery_time_in_minutes
        // For 30 and 45 minutes compareValues returns a negative number, so the 30-minute bucket
        // sorts first.
        return compareValues(firstValue, secondValue)
    }
}
