/*
 * Holds the binding shared by redeemable promo-code cards. The constructor attaches one
 * ApplyClickListener to the apply button. bindPromoCode stores the code that the listener reads at
 * click time, then fills lock state, icon, code, title and description. The description can end in
 * a terms link whose span, like the apply listener, checks canApply before posting.
 */
package com.melrelin.mom.offers.checkout.redeemable.shared

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutResponsePromoCode
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.loadUrl
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.views.MyraTextView

abstract class RedeemableBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * Gates both the apply event and the terms event, and returns is_enabled with null treated
         * as false.
         */
        fun canApply(
            holder: RedeemableBaseViewHolder,
            code: MyraOffersOnCheckoutResponsePromoCode
        ): Boolean {
            return isEnabled(code)
        }

        private fun isLocked(promoCode: MyraOffersOnCheckoutResponsePromoCode): Boolean {
            return promoCode.is_locked ?: false
        }

        /**
         * True only for a non-null, non-empty icon string, which is what lets bindIcon use icon!!
         * without it throwing.
         */
        private fun hasIcon(promoCode: MyraOffersOnCheckoutResponsePromoCode): Boolean {
            return if ((promoCode.icon ?: "").isNotEmpty()) {
                true
            } else {
                false
            }
        }

        private fun isEnabled(promoCode: MyraOffersOnCheckoutResponsePromoCode): Boolean {
            return promoCode.is_enabled ?: false
        }
    }

    /**
     * Null until the first bindPromoCode. The single listener attached in init reads it through
     * the holder at click time and ignores clicks while it is null, so it acts on the code bound
     * last.
     */
    var promoCode: MyraOffersOnCheckoutResponsePromoCode? = null
        private set

    init {
        itemView.findViewById<MyraTextView>(R.id.tv_myra_offers_on_checkout_redeemable_card_coupon_apply).setOnClickListener(
            ApplyClickListener(
                this
            )
        )
    }

    fun bindPromoCode(
        promoCode: MyraOffersOnCheckoutResponsePromoCode
    ) {
        this.promoCode = promoCode

        bindLockState(promoCode)
        bindIcon(promoCode)
        itemView.findViewById<MyraTextView>(R.id.tv_myra_offers_on_checkout_redeemable_card_coupon_code).text = promoCode.code
        itemView.findViewById<MyraTextView>(R.id.tv_myra_offers_on_checkout_redeemable_card_title).text = promoCode.title
        bindDescription(promoCode)
        bindFooter(promoCode)
    }

    fun bindLockState(promoCode: MyraOffersOnCheckoutResponsePromoCode) {
        // A null is_locked counts as unlocked. A locked code hides the apply button and shows the
        // unlock row with unlocked_text, and an unlocked one does the reverse, which resets
        // recycled views.
        val isLocked = isLocked(promoCode)

        if (isLocked) {
            itemView.findViewById<MyraTextView>(R.id.tv_myra_offers_on_checkout_redeemable_card_coupon_apply).gone()
            itemView.findViewById<LinearLayout>(R.id.ll_myra_offers_on_checkout_redeemable_card_unlock_root).visible()
            itemView.findViewById<MyraTextView>(R.id.tv_myra_offers_on_checkout_redeemable_card_unlock_description).text =
                promoCode.unlocked_text
        } else {
            itemView.findViewById<LinearLayout>(R.id.ll_myra_offers_on_checkout_redeemable_card_unlock_root).gone()
            itemView.findViewById<MyraTextView>(R.id.tv_myra_offers_on_checkout_redeemable_card_coupon_apply).visible()
        }
    }

    fun bindIcon(promoCode: MyraOffersOnCheckoutResponsePromoCode) {
        val hasIcon = hasIcon(promoCode)
        if (hasIcon) {
            itemView.findViewById<ImageView>(R.id.iv_myra_offers_on_checkout_redeemable_card_coupon_icon).visible()
            itemView.findViewById<ImageView>(R.id.iv_myra_offers_on_checkout_redeemable_card_coupon_icon).loadUrl(
                promoCode.icon!!, R.drawable.ic_myra_coupons_placeholder
            )
        } else {
            itemView.findViewById<ImageView>(R.id.iv_myra_offers_on_checkout_redeemable_card_coupon_icon).gone()
        }
    }

    fun bindFooter(promoCode: MyraOffersOnCheckoutResponsePromoCode) {

    }

    fun bindDescription(
        promoCode: MyraOffersOnCheckoutResponsePromoCode
    ) {
        val description = promoCode.description ?: ""
        val tcLinkText = promoCode.tc_link_text ?: ""
        // The terms link text is appended after one space. For example, description "Save 10%" and
        // link "T&C" give "Save 10% T&C", and with no link text the description stands alone.
        val descriptionWithTCLink =
            if(tcLinkText.isNotEmpty()) "${description} ${promoCode.tc_link_text}"
                else description
        /// Patch clickable link
        var spannableStringBuilder = SpannableStringBuilder(descriptionWithTCLink)
        if (tcLinkText.isNotEmpty()) {
            // The link text starts after the description and one space
            val start = if (description.isNotEmpty()) description.length + 1 else 1
            spannableStringBuilder.setSpan(
                TermsClickableSpan(this, promoCode),
                start, start + promoCode.tc_link_text!!.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        itemView.findViewById<MyraTextView>(R.id.tv_myra_offers_on_checkout_redeemable_card_description).text = spannableStringBuilder
        // LinkMovementMethod is what makes the TermsClickableSpan react to taps; without it the
        // span would only be drawn.
        itemView.findViewById<MyraTextView>(R.id.tv_myra_offers_on_checkout_redeemable_card_description).movementMethod =
            LinkMovementMethod.getInstance()
    }
}
