/*
 * Groups the delivery buckets sent for quick checkout, with appsflyer_id defaulting to null.
 */
package com.melrelin.mom.ui.cart.v2.cartItems.models

data class CartItemModelRequest_QuickCheckout(
    var delivery_buckets : ArrayList<CartItemModelRequestBucketData>,
    var appsflyer_id: String? = null
)
