/*
 * Makes the terms text in a card description clickable. A tap posts a terms-and-conditions event
 * on the default EventBus, but only if canApply allows the code and its terms_and_conditions is
 * non-empty.
 */
package com.melrelin.mom.offers.checkout.redeemable.shared

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.melrelin.mom.R
import com.melrelin.mom.ui.cart.offers.events.MyraOffersOnCheckouOnTermsAndConditions
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutResponsePromoCode
import org.greenrobot.eventbus.EventBus

/// Clickable Spans
class TermsClickableSpan internal constructor(
    private val holder: RedeemableBaseViewHolder,
    private val promoCode: MyraOffersOnCheckoutResponsePromoCode
) : ClickableSpan() {
    override fun onClick(widget: View) {
        if (RedeemableBaseViewHolder.canApply(holder, promoCode) && !promoCode.terms_and_conditions.isNullOrEmpty()) {
            EventBus.getDefault()
                .post(MyraOffersOnCheckouOnTermsAndConditions(promoCode))
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // Sets only the text color, parsed from the myraDarkOrange resource string. Not calling
        // super leaves out the default link color and underline.
        ds.color = Color.parseColor(holder.itemView.context.resources.getString(R.color.myraDarkOrange))
    }
}
