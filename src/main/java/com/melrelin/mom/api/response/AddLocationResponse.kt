/*
 * Gson-mapped response that carries the saved location under the "locations" key.
 */
package com.melrelin.mom.api.response

import com.google.gson.annotations.SerializedName

data class AddLocationResponse(
    @SerializedName("locations")
    var locationResponse: LocationResponse,
) : MyraBaseResponse()
