/*
 * Creates view holders for the disabled redeemable card layout with a header. The factory inflates
 * that layout with the parent's layout parameters but does not attach it, because RecyclerView
 * adds the view itself.
 */
package com.melrelin.mom.ui.cart.offers.holders.divider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melrelin.mom.R
import com.melrelin.mom.offers.checkout.redeemable.RedeemableHeaderViewHolder

class HeaderCardHolder(itemView: View) : RedeemableHeaderViewHolder(itemView) {

    companion object HeaderCardFactory {

        fun createViewHolder(parent: ViewGroup) =
            HeaderCardHolder(
                LayoutInflater.from(
                    parent.context
                ).inflate(
                    R.layout.view_myra_offers_on_checkout_redeemable_card_with_header_disabled,
                    parent,
                    false
                )
            )
    }
}
