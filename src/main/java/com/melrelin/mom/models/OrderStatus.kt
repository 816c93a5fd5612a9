/*
 * Holds one order status entry parsed by Gson. Its status, subState, description and optional
 * details map onto m-prefixed properties.
 */
package com.melrelin.mom.models

import com.google.gson.annotations.SerializedName

data class OrderStatus(
    @SerializedName("status")
    var mStatus: String,
    @SerializedName("subState")
    var mSubState: String,
    @SerializedName("description") var mDescription: String,
    @SerializedName("details") var mDetails: Details?
)
