/*
 * Supplies the view holder for a non-redeemable offer card with a divider, inflating its
 * disabled-card layout and leaving all binding to DividerCardViewHolder.
 */
package com.melrelin.mom.offers.checkout.nonredeemable

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melrelin.mom.R
import com.melrelin.mom.offers.checkout.cards.DividerCardViewHolder

class NonRedeemableDividerViewHolder(itemView: View) :
    DividerCardViewHolder(itemView) {

    companion object NonRedeemableDividerFactory {
        /**
         * The view is inflated with attachToRoot false, so the parent only supplies layout params
         * and the RecyclerView attaches the view itself.
         */
        fun create(parent: ViewGroup): NonRedeemableDividerViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.view_myra_offers_on_checkout_non_redeemable_card_with_divider_disabled,
                    parent,
                    false
                )
            return NonRedeemableDividerViewHolder(itemView)
        }
    }
}
