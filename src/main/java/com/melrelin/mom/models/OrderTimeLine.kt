/*
 * Gson model for an order timeline: a list of OrderStatus entries plus an eta string.
 */
package com.melrelin.mom.models

import com.google.gson.annotations.SerializedName

data class OrderTimeLine(
        @SerializedName("orderTimelineItems") var mOrderTimelineItems: ArrayList<OrderStatus>,
        @SerializedName("eta") var mEta: String)
