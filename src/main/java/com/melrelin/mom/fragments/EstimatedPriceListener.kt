package com.melrelin.mom.fragments

import com.google.gson.Gson
import com.melrelin.mom.api.response.ChargesResponse
import com.melrelin.mom.utils.CartManager

/**
 * Every new estimate of the cart's charges is shown in the cart address page's bill.
 */
internal class EstimatedPriceListener(private val fragment: CartAddressFragment) : CartManager.PriceListener {
    override fun onEstimatedPriceChanged(chargesResponse: ChargesResponse, cart_empty: Boolean) {
        fragment.showBillDetails(Gson().toJson(chargesResponse.data))
    }
}
