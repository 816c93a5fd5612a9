/*
 * Gson-mapped wrapper holding the availability entries for several items in one response.
 */
package com.melrelin.mom.api.response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class BulkAvailabilityResponse(
    @SerializedName("availability_info") var availabilityInfo: ArrayList<AvailabilityResponse>

) : MyraBaseResponse()
