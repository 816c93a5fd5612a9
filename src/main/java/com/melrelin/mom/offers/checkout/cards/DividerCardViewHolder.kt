/*
 * Inflates the divider-styled non-redeemable offer card layout. It binds a UI-wrapped offer by
 * unwrapping its promo code and handing it to the shared base binding, which sets the icon, title
 * and description.
 */
package com.melrelin.mom.offers.checkout.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melrelin.mom.R
import com.melrelin.mom.offers.checkout.cards.base.OfferCardViewHolder
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutModelBasedOnUi
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutResponsePromoCode

open class DividerCardViewHolder(itemView: View) : OfferCardViewHolder(itemView) {
    companion object {
        fun createViewHolder(parent: ViewGroup): DividerCardViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_myra_offers_on_checkout_non_redeemable_card_with_divider,
                    parent, false
                )
            return DividerCardViewHolder(view)
        }
    }

    /**
     * Overloads the base bind rather than overriding it. The cast throws ClassCastException if
     * data holds any other type.
     */
    open fun bind(promoCodeBasedOnUi: MyraOffersOnCheckoutModelBasedOnUi) {
        val promoCode = promoCodeBasedOnUi.data as MyraOffersOnCheckoutResponsePromoCode
        super.bind(promoCode)
    }
}
