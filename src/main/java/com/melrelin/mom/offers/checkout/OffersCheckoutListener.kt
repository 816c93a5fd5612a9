/*
 * Supplies promo codes to the offers fragment and receives its lifecycle calls; a null list means
 * nothing is shown or reported.
 */
package com.melrelin.mom.offers.checkout

import com.melrelin.mom.base.LifecycleHandler
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutModelBasedOnUi

interface OffersCheckoutListener : LifecycleHandler {
    fun getPromoCodes(): ArrayList<MyraOffersOnCheckoutModelBasedOnUi>?

    fun onResumeRefresh()

    fun onPromoCodesLoaded(promoCodesBasedOnUi: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>)
}
