/*
 * Creates view holders for the disabled redeemable card layout with a divider. The factory
 * inflates that layout with the parent's layout parameters but does not attach it, because
 * RecyclerView adds the view itself.
 */
package com.melrelin.mom.ui.cart.offers.holders.divider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melrelin.mom.R
import com.melrelin.mom.offers.checkout.redeemable.RedeemableDividerViewHolder

class DividerCardHolder(itemView: View) : RedeemableDividerViewHolder(itemView) {

    companion object DividerCardFactory {

        fun createViewHolder(parent: ViewGroup) =
            DividerCardHolder(
                LayoutInflater.from(
                    parent.context
                ).inflate(
                    R.layout.view_myra_offers_on_checkout_redeemable_card_with_divider_disabled,
                    parent,
                    false
                )
            )
    }
}
