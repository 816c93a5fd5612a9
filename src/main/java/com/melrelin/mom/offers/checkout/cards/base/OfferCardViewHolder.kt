/*
 * Holds the shared binding for offer cards in a RecyclerView. bind fills the icon, title and
 * description from a promo code, and subclasses call it before setting their own views. The
 * description gets an appended terms link, and tapping it posts an event on the default EventBus.
 * Views are looked up on each call, and each branch sets visibility so recycled holders keep no
 * stale state.
 */
package com.melrelin.mom.offers.checkout.cards.base

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.ui.cart.offers.events.MyraOffersOnCheckouOnTermsAndConditions
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutResponsePromoCode
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.loadUrl
import com.melrelin.mom.views.MyraTextView
import org.greenrobot.eventbus.EventBus

abstract class OfferCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private fun hasIcon(promoCode: MyraOffersOnCheckoutResponsePromoCode): Boolean {
        return !promoCode.icon.isNullOrEmpty()
    }

    private fun isEnabled(promoCode: MyraOffersOnCheckoutResponsePromoCode): Boolean {
        // A null flag counts as disabled, which keeps the terms link inert.
        return promoCode.is_enabled ?: false
    }

    fun bind(promoCode: MyraOffersOnCheckoutResponsePromoCode) {
        bindIcon(promoCode)

        val promoTitle: MyraTextView = itemView.findViewById(R.id.tv_myra_offers_on_checkout_non_redeemable_card_title)
        promoTitle.text = promoCode.title

        bindDescription(promoCode)
        bindExtras(promoCode)
    }

    fun bindIcon(promoCode: MyraOffersOnCheckoutResponsePromoCode) {
        if (hasIcon(promoCode)) {
            val promoIcon: ImageView = itemView.findViewById(R.id.iv_myra_offers_on_checkout_non_redeemable_card_icon)
            promoIcon.visible()
            // The non-null assertion holds because hasIcon has just ruled out null. The
            // placeholder drawable is passed along with the URL.
            promoIcon.loadUrl(promoCode.icon!!, R.drawable.ic_myra_coupons_placeholder)
        } else {
            val promoIcon: ImageView = itemView.findViewById(R.id.iv_myra_offers_on_checkout_non_redeemable_card_icon)
            promoIcon.gone()
        }
    }

    fun bindDescription(promoCode: MyraOffersOnCheckoutResponsePromoCode) {
        val promoDesc: MyraTextView = itemView.findViewById(R.id.tv_myra_offers_on_checkout_non_redeemable_card_description)
        val desc = promoCode.description ?: ""
        var span = SpannableStringBuilder(desc)
        if (!promoCode.tc_link_text.isNullOrEmpty()) {

            // The link text is appended after one space, so with no description the text starts
            // with that space.
            span = SpannableStringBuilder("$desc ${promoCode.tc_link_text}")

            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // A tap on a disabled offer, or on one without terms text, does nothing.
                    if (isEnabled(promoCode) && !promoCode.terms_and_conditions.isNullOrEmpty()) {
                        EventBus.getDefault().post(MyraOffersOnCheckouOnTermsAndConditions(promoCode))
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("${itemView.context.resources.getString(R.color.myraDarkOrange)}")
                }
            }
            // The link text follows the description and a separating space
            var startingIndex = 1
            if (!promoCode.description.isNullOrEmpty()) {
                startingIndex += promoCode.description!!.length
            }
            // For description "Save 10%" (8 chars) and link "T&C", the text is "Save 10% T&C" and
            // the span covers indices 9 to 12. With no description it covers 1 to 4.
            span.setSpan(clickableSpan, startingIndex, startingIndex + promoCode.tc_link_text!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        promoDesc.text = span
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        promoDesc.movementMethod = LinkMovementMethod.getInstance()

    }

    fun bindExtras(promoCode: MyraOffersOnCheckoutResponsePromoCode) {

    }
}
