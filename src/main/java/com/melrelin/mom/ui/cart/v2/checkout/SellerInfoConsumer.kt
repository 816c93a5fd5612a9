/*
 * Formats a successful seller response as the retailer name and the address on two lines, with
 * null parts left blank, and passes an empty string to the fragment when the response is not
 * successful.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.ui.cart.v2.cartItems.models.SellerInfoResponse

class  SellerInfoConsumer<T>(private val fragment: CartItemsFragment) : io.reactivex.functions.Consumer<SellerInfoResponse> {
    override fun accept(sellerInfoResponse: SellerInfoResponse) {
        var sellerInfoText = ""
        if (sellerInfoResponse.isSuccess) {
            sellerInfoText = "${sellerInfoResponse.retailerName ?: ""} \n${sellerInfoResponse.address ?: ""}"
        }
        fragment.setSellerDetails(sellerInfoText)
    }
}
