/*
 * Gson maps the JSON keys short and full to two address strings.
 */
package com.melrelin.mom.api.response

import com.google.gson.annotations.SerializedName

data class DisplayAddress(
    @SerializedName("short")
    var short: String,
    @SerializedName("full")
    var full: String
)
