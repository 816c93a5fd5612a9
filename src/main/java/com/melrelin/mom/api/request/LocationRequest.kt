/*
 * Location details that Gson writes as the inner object of a locations request; every field is
 * nullable, so callers can send partial data.
 */
package com.melrelin.mom.api.request

import com.google.gson.annotations.SerializedName

/**
 * Property names and JSON keys differ in places, for example pinCode is sent as pincode, so the
 * wire format follows the SerializedName values.
 */
data class LocationRequest(
        @SerializedName("label") private val label: String?,
        @SerializedName("latitude") private val latitude: Double?,
        @SerializedName("longitude") private val longitude: Double?,
        @SerializedName("name") private val name: String?,
        @SerializedName("accuracy") private val accuracy: Float?,
        @SerializedName("address") private val address:String?,
        @SerializedName("landmark") private val landmark:String?,
        @SerializedName("email") private val email:String?,
        @SerializedName("google_place_id") private val google_place_id:String?,
        @SerializedName("pincode") private val pinCode:String?
)
