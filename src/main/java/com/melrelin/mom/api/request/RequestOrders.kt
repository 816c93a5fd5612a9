/*
 * Wraps the medicines list that AddToCartV2Request nests under orders.
 */
package com.melrelin.mom.api.request

import com.google.gson.annotations.SerializedName

data class RequestOrders(@SerializedName("medicines") private val medicines: List<RequestMedicine>)
