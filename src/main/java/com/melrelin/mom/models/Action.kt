/*
 * Holds one action whose type, label and value strings Gson reads from matching JSON keys.
 */
package com.melrelin.mom.models

import com.google.gson.annotations.SerializedName

data class Action(
        @SerializedName("type")
        var type: String,
        @SerializedName("label")
        var label: String,
        @SerializedName("value")
        var value: String
)
