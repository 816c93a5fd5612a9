/*
 * Request body that places one location object under the JSON key locations.
 */
package com.melrelin.mom.api.request

import com.google.gson.annotations.SerializedName

data class AddLocationRequest(
        @SerializedName("locations") private val locations: LocationRequest
)
