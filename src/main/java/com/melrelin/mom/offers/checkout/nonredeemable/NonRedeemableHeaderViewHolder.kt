/*
 * Supplies the view holder for a non-redeemable offer card with a header, inflating its
 * disabled-card layout and leaving all binding to HeaderCardViewHolder.
 */
package com.melrelin.mom.offers.checkout.nonredeemable

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melrelin.mom.R
import com.melrelin.mom.offers.checkout.cards.HeaderCardViewHolder

class NonRedeemableHeaderViewHolder(itemView: View) : HeaderCardViewHolder(itemView) {

    companion object NonRedeemableHeaderFactory {
        /**
         * The view is inflated detached, since the RecyclerView attaches it after the holder is
         * returned.
         */
        fun create(parent: ViewGroup): NonRedeemableHeaderViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.view_myra_offers_on_checkout_non_redeemable_card_with_header_disabled,
                    parent,
                    false
                )
            return NonRedeemableHeaderViewHolder(itemView)
        }
    }
}
