/*
 * Gson maps the snake_case JSON keys onto these fields, giving a search notification's disabled
 * flag and the texts around its action.
 */
package com.melrelin.mom.api.response

import com.google.gson.annotations.SerializedName

data class SearchNotification(
    @SerializedName("action_disabled")
    var actionDisabled: Boolean,

    @SerializedName("action_disabled_text")
    var actionDisabledText: String,

    @SerializedName("post_action_text")
    var postActionText: String,

    @SerializedName("pre_action_text")
    var preActionText: String
)
