/*
 * Holds a packing record whose fields Gson maps to and from the JSON keys named in each
 * annotation.
 */
package com.melrelin.mom.models

import com.google.gson.annotations.SerializedName

data class Packing(
        @SerializedName("id")
        var id: Int,
        @SerializedName("is_saleable")
        var isSaleable: Boolean,
        @SerializedName("loose_quantity")
        var looseQuantity: Int
)
