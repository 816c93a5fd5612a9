/*
 * Wraps the Gson-read "value" object together with the "cache_duration" integer sent beside it.
 */
package com.melrelin.mom.api.response

import com.google.gson.annotations.SerializedName

data class MyraLoadPropertiesResponse(
    @SerializedName("value")
    var loadPropertiesValues: LoadPropertiesValues,
    @SerializedName("cache_duration")
    var cacheDuration: Int
) {

}
