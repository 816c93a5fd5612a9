/*
 * Gson-mapped split of delivery buckets into orderable and unorderable lists. Unlike the other
 * responses here, it does not extend MyraBaseResponse.
 */
package com.melrelin.mom.api.response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class DeliveryBucketsResponse(
    @SerializedName(ORDERABLE_DELIVERY_BUCKETS)
    var orderableDeliveryBuckets: ArrayList<MyraOrderedDeliveryBucketsValues>?,
    @SerializedName(UNORDERABLE_DELIVERY_BUCKETS)
    var unorderableDeliveryBuckets: ArrayList<MyraOrderedDeliveryBucketsValues>?
) {
    /**
     * The JSON key names are constants so the SerializedName annotations can reference them.
     */
    companion object {
        const val ORDERABLE_DELIVERY_BUCKETS = "orderable_delivery_buckets"
        const val UNORDERABLE_DELIVERY_BUCKETS = "unorderable_delivery_buckets"
    }
}
