/*
 * Operations the offers screen exposes, beyond its BottomDialogHost dialogs: rendering the list
 * directly or from a background thread, closing the screen, and opening a coupon sheet whose type
 * selects the card.
 */
package com.melrelin.mom.offers.checkout

import com.melrelin.mom.base.BottomDialogHost
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutModelBasedOnUi
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutResponsePromoCode

interface OffersCheckoutView : BottomDialogHost {
    fun showPromoCodes(promoCodesBasedOnUi: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>)

    fun showPromoCodesFromBackground(promoCodesBasedOnUi: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>)

    fun dismissView()

    fun showSeeMoreSheet(
        promoCode: MyraOffersOnCheckoutResponsePromoCode,
        type: Int
    )
}
