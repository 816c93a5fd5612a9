/*
 * Forwards every estimated-price change to onChargesLoaded with refresh set to true, ignoring the
 * estimated flag.
 */
package com.melrelin.mom.ui.cart.v2.address

import com.melrelin.mom.api.response.ChargesResponse
import com.melrelin.mom.utils.CartManager

internal class EstimatedPriceListener(private val presenter: CartAddressFragment) : CartManager.PriceListener {
    override fun onEstimatedPriceChanged(chargesResponse: ChargesResponse, estimated: Boolean) {
        presenter.onChargesLoaded(chargesResponse, true)
    }
}
