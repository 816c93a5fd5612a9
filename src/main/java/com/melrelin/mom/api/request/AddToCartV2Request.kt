/*
 * Request body that nests the medicines list wrapper under the JSON key orders.
 */
package com.melrelin.mom.api.request

import com.google.gson.annotations.SerializedName

data class AddToCartV2Request(@SerializedName("orders") private val orders:RequestOrders)
