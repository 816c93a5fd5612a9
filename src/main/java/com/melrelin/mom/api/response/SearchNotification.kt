package com.melrelin.mom.api.response

import com.google.gson.k0.c

/**
 * Every property is a non-null type, so constructing one requires all four values.
 */
data class SearchNotification(
    @c("action_disabled")
    var actionDisabled: Boolean,

    @c("action_disabled_text")
    var actionDisabledText: String,

    @c("post_action_text")
    var postActionText: String,

    @c("pre_action_text")
    var preActionText: String
)
