/*
 * Request body that carries item quantity changes under the JSON key orders.
 */
package com.melrelin.mom.api.request

import com.google.gson.annotations.SerializedName

data class ChangeQuantityV2Request(@SerializedName("orders") private val orders: RequestOrders2)
