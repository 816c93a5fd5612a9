/*
 * Gson-mapped availability details for one drug variation: delivery bucket category, fulfilment
 * texts, quantity, time slot formats and scheduling flags. After parsing, callers pass the ordered
 * delivery bucket list to setDeliveryBucket to link this item to its matching bucket.
 */
package com.melrelin.mom.api.response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import java.util.HashMap

/**
 * The ArrayList default for the time slot formats applies only when this class is built from
 * Kotlin code.
 */
data class AvailabilityResponse(

    @SerializedName("drug_variation_id") var drugVariationId: Long,
    @SerializedName("bucket_category") var bucketCategoruy: String,
    @SerializedName("cart_bucket_text") var cartBucketText: String,
    @SerializedName("delivery_bucket_type") var deliveryType: String?,
    @SerializedName("fulfilment_text") var fulfilmentText: String,
    @SerializedName("short_fulfilment_text") var shortFulFilmentText: String,
    @SerializedName("similar_items") var similarItems: SimilarItems?,
    @SerializedName("delivery_in_minutes") var deliveryTimeInMinutes: Int?,
    @SerializedName("timeslot_format") var timeSlotAvailabilityFormat: ArrayList<HashMap<String, String>>? = ArrayList(),
    @SerializedName("quantity") var quantity: Int,
    @SerializedName("is_clubbing_supported") var isClubbingSupported: Boolean,
    @SerializedName("is_delivery_scheduling_enabled") var isDeliverySchedulingEnabled: Boolean,
    @SerializedName("uuid") var uuid: String

) : MyraBaseResponse() {
    /**
     * Has no SerializedName and stays null until setDeliveryBucket runs.
     */
    var mBucket: MyraOrderedDeliveryBucketsValues? = null
    @SerializedName("cart_popup_type") var cartPopupType: String? = null
    @SerializedName("order_level_action") var order_level_action: String? = null

    // Picks the first bucket whose name matches this item's delivery type, or null if none does
    fun setDeliveryBucket(mMyraOrderedDeliveryBucketsValues: ArrayList<MyraOrderedDeliveryBucketsValues>) {
        // With delivery type "express" and buckets named "standard", "express", "express", the
        // first "express" is stored; with no match, any earlier bucket is overwritten with null.
        mBucket = mMyraOrderedDeliveryBucketsValues.find { bucket -> bucket.bucket_name == deliveryType }
    }
}
