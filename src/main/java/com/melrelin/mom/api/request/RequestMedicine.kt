/*
 * One medicine to add to the cart: mDvID goes out under the key id, with its packing level, loose
 * and normalized quantities, a uuid, a source and whether search added it.
 */
package com.melrelin.mom.api.request

import com.google.gson.annotations.SerializedName

data class RequestMedicine(
        @SerializedName("added_via_search") private val addedViaSearch: Boolean,
        @SerializedName("id") private val mDvID: Long,
        @SerializedName("dv_packing_level_id") private val dvPackingLevelId: Int,
        @SerializedName("loose_quantity") private val looseQuantity: Int,
        @SerializedName("normalized_quantity") private val normalizedQuantity: Int,
        @SerializedName("uuid") private val uuid: String,
        @SerializedName("source") private val source: String
)
