/*
 * Nests the extended-notes wrapper under an orders key for a cart request body.
 */
package com.melrelin.mom.api.request

import com.google.gson.annotations.SerializedName

data class AddExtendedItem_ToCartV2Request(@SerializedName("orders") private val orders: AddExtendedItem_RequestOrders)
