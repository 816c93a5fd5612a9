/*
 * Shows a redeemable promo-code card with a divider. create inflates the layout, and the base
 * constructor has already wired the apply button by then. bind unwraps the UI model and hands the
 * promo code to the shared base binding.
 */
package com.melrelin.mom.offers.checkout.redeemable

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melrelin.mom.R
import com.melrelin.mom.offers.checkout.redeemable.shared.RedeemableBaseViewHolder
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutModelBasedOnUi
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutResponsePromoCode

open class RedeemableDividerViewHolder(itemView: View) :
    RedeemableBaseViewHolder(itemView) {

    /**
     * This is open so subclasses can add their own binding. The data field must hold a
     * MyraOffersOnCheckoutResponsePromoCode, or the cast throws ClassCastException.
     */
    open fun bind(promoCodeBasedOnUi: MyraOffersOnCheckoutModelBasedOnUi) {
        val promoCode = promoCodeBasedOnUi.data as MyraOffersOnCheckoutResponsePromoCode
        super.bindPromoCode(promoCode)
    }

    companion object RedeemableDividerFactory {
        fun create(parent: ViewGroup): RedeemableDividerViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.view_myra_offers_on_checkout_redeemable_card_with_divider,
                    parent,
                    false
                )
            return RedeemableDividerViewHolder(itemView)
        }
    }
}
