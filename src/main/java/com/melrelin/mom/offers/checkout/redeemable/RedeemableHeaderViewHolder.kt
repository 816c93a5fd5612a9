/*
 * Shows a redeemable promo-code card under a category header. bind first runs the shared base
 * binding for lock state, icon, code, title and description. It then fills the category title and
 * finally shows or hides the sub-category line. The views are looked up again on each bind, so one
 * holder can be recycled for another code.
 */
package com.melrelin.mom.offers.checkout.redeemable

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melrelin.mom.R
import com.melrelin.mom.offers.checkout.redeemable.shared.RedeemableBaseViewHolder
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutModelBasedOnUi
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutResponsePromoCode
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.views.MyraTextView

open class RedeemableHeaderViewHolder(itemView: View) :
    RedeemableBaseViewHolder(itemView) {

    open fun bind(promoCodeBasedOnUi: MyraOffersOnCheckoutModelBasedOnUi) {
        val promoCode = promoCodeBasedOnUi.data as MyraOffersOnCheckoutResponsePromoCode
        super.bindPromoCode(promoCode)

        itemView.findViewById<MyraTextView>(R.id.tv_myra_offers_on_checkout_card_caterogy_title).text =
            promoCode.offer_category

        bindSubCategory(promoCode)
    }

    /**
     * A null or empty sub_category_text hides the line with gone. The else branch matters because
     * a recycled holder may still show the previous code's sub-category.
     */
    fun bindSubCategory(promoCode: MyraOffersOnCheckoutResponsePromoCode) {
        val subCategory = promoCode.sub_category_text ?: ""
        if (subCategory.isNotEmpty()) {
            itemView.findViewById<MyraTextView>(R.id.tv_myra_offers_on_checkout_card_caterogy_not_available).visible()
            itemView.findViewById<MyraTextView>(R.id.tv_myra_offers_on_checkout_card_caterogy_not_available).text =
                promoCode.sub_category_text
        } else {
            itemView.findViewById<MyraTextView>(R.id.tv_myra_offers_on_checkout_card_caterogy_not_available).gone()
        }
    }

    companion object RedeemableHeaderFactory {
        /**
         * The view is inflated detached, as the RecyclerView attaches the view itself.
         */
        fun create(parent: ViewGroup): RedeemableHeaderViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.view_myra_offers_on_checkout_redeemable_card_with_header,
                    parent,
                    false
                )
            return RedeemableHeaderViewHolder(itemView)
        }
    }
}
