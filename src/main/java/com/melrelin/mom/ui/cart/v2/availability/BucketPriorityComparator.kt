/*
 * Comparator that sorts cart item view data by the priority of each item's delivery bucket.
 */
package com.melrelin.mom.ui.cart.v2.availability

import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ItemDataToShowOnView

// Orders items by descending bucket priority
internal class BucketPriorityComparator<T> : Comparator<T> {
    /**
     * Both arguments must be CartItemModels_ItemDataToShowOnView with a non-null mBucket, or else
     * the cast or the !! throws.
     */
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o2 as CartItemModels_ItemDataToShowOnView).availabilityResponse.mBucket!!.priority,
            (o1 as CartItemModels_ItemDataToShowOnView).availabilityResponse.mBucket!!.priority
        )
    }
}
