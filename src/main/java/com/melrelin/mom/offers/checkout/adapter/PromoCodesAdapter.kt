/*
 * Renders the checkout offers list in a RecyclerView from one ArrayList of row models. Each
 * model's integer type picks both the view holder that onCreateViewHolder inflates and the bind
 * call that onBindViewHolder makes. updatePromoCodes is the only path that changes the rows: it
 * diffs the incoming list against the held one with PromoCodesDiffCallback, copies the new rows
 * into the held list, and then sends the computed insert, remove, move and change events to the
 * RecyclerView. The create and bind branches share the type constants, so for every type that gets
 * bound they must name the same holder class.
 */
package com.melrelin.mom.offers.checkout.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.offers.checkout.adapter.coupon.CouponCodeViewHolder
import com.melrelin.mom.offers.divider.DividerViewHolder
import com.melrelin.mom.offers.nocoupons.NoCouponsViewHolder
import com.melrelin.mom.offers.referral.ReferralViewHolder
import com.melrelin.mom.offers.shimmer.ShimmerCardViewHolder
import com.melrelin.mom.offers.checkout.cards.DividerCardViewHolder
import com.melrelin.mom.offers.checkout.cards.HeaderCardViewHolder
import com.melrelin.mom.offers.checkout.nonredeemable.NonRedeemableDividerViewHolder
import com.melrelin.mom.offers.checkout.nonredeemable.NonRedeemableHeaderViewHolder
import com.melrelin.mom.offers.checkout.redeemable.RedeemableDividerViewHolder
import com.melrelin.mom.offers.checkout.redeemable.RedeemableHeaderViewHolder
import com.melrelin.mom.ui.cart.offers.holders.divider.DividerCardHolder
import com.melrelin.mom.ui.cart.offers.holders.divider.HeaderCardHolder
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutModelBasedOnUi
import com.melrelin.mom.utils.commons.endView.MyraRecyclerViewEndViewCardViewHolder

class PromoCodesAdapter(promoCodesBasedOnUi: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the same ArrayList instance the constructor received, not a copy, so clear and
     * addAll in updatePromoCodes also change the caller's list.
     */
    private val promoCodes = promoCodesBasedOnUi

    fun updatePromoCodes(promoCodesBasedOnUi: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>) {
        // The diff must run before clear, because the callback reads promoCodes as its old list.
        // Clearing first would give an old list of zero rows, and the dispatched events would not
        // match what the RecyclerView is showing.
        val diffResult = DiffUtil.calculateDiff(
            PromoCodesDiffCallback(
                promoCodesBasedOnUi,
                promoCodes
            )
        )
        promoCodes.clear()
        promoCodes.addAll(promoCodesBasedOnUi)
        // Dispatch comes only after the list holds the new rows, because the RecyclerView calls
        // getItemCount and binds positions against promoCodes while it applies the events.
        diffResult.dispatchUpdatesTo(this)

    }

    override fun getItemCount() = promoCodes.size

    /**
     * The row model's type is used directly as the view type, so rows with the same type share
     * recycled holders.
     */
    override fun getItemViewType(position: Int): Int {
        return promoCodes[position].type
    }

    /**
     * Each cast must name the holder class that onCreateViewHolder builds for that type, or it
     * throws ClassCastException. COUPON_HEADER, LOADING_SHIMMER_VIEW, DIVIDER and END_VIEW rows
     * have no branch here, so they show their inflated layout without a bind call.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = promoCodes[position]
        if (model.type == MyraOffersOnCheckoutModelBasedOnUi.REDEEMABLE_HEADER) {
            (holder as RedeemableHeaderViewHolder).bind(promoCodes[position])
        } else if (model.type == MyraOffersOnCheckoutModelBasedOnUi.REDEEMABLE_VIEW) {
            (holder as RedeemableDividerViewHolder).bind(promoCodes[position])
        } else if (model.type == MyraOffersOnCheckoutModelBasedOnUi.NON_REDEEMABLE_HEADER) {
            (holder as HeaderCardViewHolder).bind((promoCodes[position]))
        } else if (model.type == MyraOffersOnCheckoutModelBasedOnUi.NON_REDEEMABLE_VIEW) {
            (holder as DividerCardViewHolder).bind(promoCodes[position])
        } else if (model.type == MyraOffersOnCheckoutModelBasedOnUi.REDEEMABLE_HEADER_DISABLED) {
            (holder as HeaderCardHolder).bind(promoCodes[position])
        } else if (model.type == MyraOffersOnCheckoutModelBasedOnUi.REDEEMABLE_VIEW_DISABLED) {
            (holder as DividerCardHolder).bind(promoCodes[position])
        } else if (model.type == MyraOffersOnCheckoutModelBasedOnUi.NON_REDEEMABLE_HEADER_DISABLED) {
            (holder as NonRedeemableHeaderViewHolder).bind(promoCodes[position])
        } else if (model.type == MyraOffersOnCheckoutModelBasedOnUi.NON_REDEEMABLE_VIEW_DISABLED) {
            (holder as NonRedeemableDividerViewHolder).bind(promoCodes[position])
        } else if (model.type == MyraOffersOnCheckoutModelBasedOnUi.NO_COUPONS_VIEW) {
            (holder as NoCouponsViewHolder).bind(promoCodes[position])
        } else if (model.type == MyraOffersOnCheckoutModelBasedOnUi.REFERRAL_VIEW) {
            (holder as ReferralViewHolder).bind(promoCodes[position])
        }
    }

    /**
     * A view type that matches no branch falls through to RedeemableHeaderViewHolder.
     * onBindViewHolder binds that holder only for REDEEMABLE_HEADER rows, so such a row shows the
     * header layout unbound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == MyraOffersOnCheckoutModelBasedOnUi.COUPON_HEADER -> {
                CouponCodeViewHolder.create(parent)
            }
            viewType == MyraOffersOnCheckoutModelBasedOnUi.REDEEMABLE_HEADER -> {
                RedeemableHeaderViewHolder.create(parent)
            }
            viewType == MyraOffersOnCheckoutModelBasedOnUi.REDEEMABLE_VIEW -> {
                RedeemableDividerViewHolder.create(parent)
            }
            viewType == MyraOffersOnCheckoutModelBasedOnUi.NON_REDEEMABLE_HEADER -> {
                HeaderCardViewHolder.createViewHolder(parent)
            }
            viewType == MyraOffersOnCheckoutModelBasedOnUi.NON_REDEEMABLE_VIEW -> {
                DividerCardViewHolder.createViewHolder(parent)
            }
            viewType == MyraOffersOnCheckoutModelBasedOnUi.REDEEMABLE_HEADER_DISABLED -> {
                HeaderCardHolder.createViewHolder(parent)
            }
            viewType == MyraOffersOnCheckoutModelBasedOnUi.REDEEMABLE_VIEW_DISABLED -> {
                DividerCardHolder.createViewHolder(parent)
            }
            viewType == MyraOffersOnCheckoutModelBasedOnUi.NON_REDEEMABLE_HEADER_DISABLED -> {
                NonRedeemableHeaderViewHolder.create(parent)
            }
            viewType == MyraOffersOnCheckoutModelBasedOnUi.NON_REDEEMABLE_VIEW_DISABLED -> {
                NonRedeemableDividerViewHolder.create(parent)
            }
            viewType == MyraOffersOnCheckoutModelBasedOnUi.LOADING_SHIMMER_VIEW -> {
                ShimmerCardViewHolder.createViewHolder(parent)
            }
            viewType == MyraOffersOnCheckoutModelBasedOnUi.DIVIDER -> {
                DividerViewHolder.createViewHolder(parent)
            }
            viewType == MyraOffersOnCheckoutModelBasedOnUi.NO_COUPONS_VIEW -> {
                NoCouponsViewHolder.createViewHolder(parent)
            }
            viewType == MyraOffersOnCheckoutModelBasedOnUi.REFERRAL_VIEW -> {
                ReferralViewHolder.createViewHolder(parent)
            }
            viewType == MyraOffersOnCheckoutModelBasedOnUi.END_VIEW -> {
                MyraRecyclerViewEndViewCardViewHolder.create(parent)
            }
            else -> RedeemableHeaderViewHolder.create(parent)
        }
    }


}
