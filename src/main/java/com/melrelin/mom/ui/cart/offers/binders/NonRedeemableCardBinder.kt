/*
 * Fills a non-redeemable offer card with a promo code's icon, title and description as soon as the
 * binder is built. The icon view is shown and loaded only when the icon string is non-empty and is
 * hidden otherwise. bindIcon and bindDescription stay public, so they can bind those two parts of
 * the same view again with another promo code.
 */
package com.melrelin.mom.ui.cart.offers.binders

import android.view.View
import android.widget.ImageView
import com.melrelin.mom.R
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutResponsePromoCode
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.loadUrl
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.views.MyraTextView

class NonRedeemableCardBinder(val itemView: View, private val promoCode: MyraOffersOnCheckoutResponsePromoCode) {

    init {
        bindIcon(promoCode)
        itemView.findViewById<MyraTextView>(R.id.tv_myra_offers_on_checkout_non_redeemable_card_title).text =
            promoCode.title
        bindDescription(promoCode)
    }

    private fun hasIcon(promoCode: MyraOffersOnCheckoutResponsePromoCode): Boolean {
        // Null and empty both mean no icon: null becomes "" and fails isNotEmpty.
        return (promoCode.icon ?: "").isNotEmpty()
    }

    fun bindIcon(promoCode: MyraOffersOnCheckoutResponsePromoCode) {
        if (hasIcon(promoCode)) {
            itemView.findViewById<ImageView>(R.id.iv_myra_offers_on_checkout_non_redeemable_card_icon)
                .visible()
            // hasIcon has just checked that icon is not null, which the !! below depends on.
            itemView.findViewById<ImageView>(R.id.iv_myra_offers_on_checkout_non_redeemable_card_icon)
                .loadUrl(
                    promoCode.icon!!,
                    R.drawable.ic_myra_coupons_placeholder
                )
        } else {
            // Hiding the icon here also clears one that an earlier bindIcon call made visible.
            itemView.findViewById<ImageView>(R.id.iv_myra_offers_on_checkout_non_redeemable_card_icon)
                .gone()
        }
    }

    fun bindDescription(promoCode: MyraOffersOnCheckoutResponsePromoCode) {
        itemView.findViewById<MyraTextView>(R.id.tv_myra_offers_on_checkout_non_redeemable_card_description).text =
            promoCode.description
    }
}
