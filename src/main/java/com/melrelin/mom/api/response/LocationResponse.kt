/*
 * Holds one location record as Gson reads it from JSON, with each key bound through
 * @SerializedName to a property of the same name.
 */
package com.melrelin.mom.api.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var, so a key absent from the JSON leaves that property null, and
 * callers must check each one before use, latitude and longitude included.
 */
data class LocationResponse(
    @SerializedName("delivery_type")
    var delivery_type: String?,
    @SerializedName("display_address")
    var display_address: DisplayAddress?,
    @SerializedName("is_default")
    var is_default: Boolean?,
    @SerializedName("nearest_fc_id")
    var nearest_fc_id: Int?,
    @SerializedName("address")
    var address: String?,
    @SerializedName("is_new_address")
    var is_new_address: Boolean?,
    @SerializedName("id")
    var id: Int?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("whitelisted")
    var whitelisted: Boolean?,
    @SerializedName("longitude")
    var longitude: Double?,
    @SerializedName("label")
    var label: String?,
    @SerializedName("latitude")
    var latitude: Double?,
    @SerializedName("delivery_available")
    var delivery_available: Boolean?,
    @SerializedName("is_active_location")
    var is_active_location: Boolean?,
    @SerializedName("accuracy")
    var accuracy: Float?
) {
}
