/*
 * One existing order item in a quantity change, sent by its id with loose and normalized
 * quantities, a packing level, a uuid and a source.
 */
package com.melrelin.mom.api.request

import com.google.gson.annotations.SerializedName

data class RequestItem(
        @SerializedName("id") private val mOrderItemId: Long,
        @SerializedName("loose_quantity") private val looseQuantity: Int,
        @SerializedName("normalized_quantity") private val normalizedQuantity: Int,
        @SerializedName("dv_packing_level_id") private val dvPackingLevelId: Int,
        @SerializedName("uuid") private val uuid: String,
        @SerializedName("source") private val source: String
)
