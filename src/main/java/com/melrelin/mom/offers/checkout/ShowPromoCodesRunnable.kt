/*
 * Carries a promo code list to the UI thread and renders it through the fragment's showPromoCodes
 * when run.
 */
package com.melrelin.mom.offers.checkout

import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutModelBasedOnUi

class ShowPromoCodesRunnable internal constructor(
    private val fragment: OffersCheckoutFragment,
    private val promoCodes: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>
) : Runnable {
    override fun run() {
        fragment.showPromoCodes(promoCodes)
    }
}
