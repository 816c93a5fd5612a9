/*
 * Inflates the header-styled non-redeemable offer card and binds it in two layers. The base class
 * fills the icon, title and clickable description, then this class sets the category title and
 * shows or hides the sub-category line. Holders are recycled, so each bind sets visibility in both
 * branches.
 */
package com.melrelin.mom.offers.checkout.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melrelin.mom.R
import com.melrelin.mom.offers.checkout.cards.base.OfferCardViewHolder
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutModelBasedOnUi
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutResponsePromoCode
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.views.MyraTextView

open class HeaderCardViewHolder(itemView: View) : OfferCardViewHolder(itemView) {
    companion object {
        fun createViewHolder(parent: ViewGroup): HeaderCardViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_myra_offers_on_checkout_non_redeemable_card_with_header,
                    parent, false
                )
            return HeaderCardViewHolder(view)
        }
    }

    /**
     * The cast throws ClassCastException when data is not a promo code. The base binding runs
     * first, then the header-specific text.
     */
    open fun bind(promoCodeBasedOnUi: MyraOffersOnCheckoutModelBasedOnUi) {
        val promoCode = promoCodeBasedOnUi.data as MyraOffersOnCheckoutResponsePromoCode
        super.bind(promoCode)
        // The view is looked up on every bind rather than kept in a field.
        val title: MyraTextView = itemView.findViewById(R.id.tv_myra_offers_on_checkout_card_caterogy_title)
        title.text = promoCode.offer_category
        bindSubCategory(promoCode)
    }

    fun bindSubCategory(promoCode: MyraOffersOnCheckoutResponsePromoCode) {
        // Null and empty text both hide the line, so a recycled holder never shows an earlier
        // item's sub-category.
        if (!promoCode.sub_category_text.isNullOrEmpty()) {
            val title: MyraTextView = itemView.findViewById(R.id.tv_myra_offers_on_checkout_card_caterogy_not_available)
            title.visible()

            val subTitle: MyraTextView = itemView.findViewById(R.id.tv_myra_offers_on_checkout_card_caterogy_not_available)
            subTitle.text = promoCode.sub_category_text
        } else {
            val subTitle: MyraTextView = itemView.findViewById(R.id.tv_myra_offers_on_checkout_card_caterogy_not_available)
            subTitle.gone()
        }
    }
}
