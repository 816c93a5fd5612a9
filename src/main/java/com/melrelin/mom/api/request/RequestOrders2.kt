/*
 * Wraps the item changes that ChangeQuantityV2Request nests under orders.
 */
package com.melrelin.mom.api.request

import com.google.gson.annotations.SerializedName

data class RequestOrders2(@SerializedName("items") private val items: ArrayList<RequestItem>)
