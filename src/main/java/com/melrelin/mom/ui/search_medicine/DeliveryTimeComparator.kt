/*
 * Orders delivery bucket values by delivery_time_in_minutes ascending, e.g. 30 before 120. An
 * element of any other type throws ClassCastException.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues

class DeliveryTimeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as MyraOrderedDeliveryBucketsValues).delivery_time_in_minutes,
                (o2 as MyraOrderedDeliveryBucketsValues).delivery_time_in_minutes)
    }
}
