/*
 * Wraps a nullable list of Action objects that Gson reads from the "actions" key.
 */
package com.melrelin.mom.models

import com.google.gson.annotations.SerializedName

data class Details(
    @SerializedName("actions")
    var actions: List<Action>?,
)
