/*
 * Turns a tap on a card's apply button into an apply event on the default EventBus, posted only
 * when a code is bound and canApply allows it.
 */
package com.melrelin.mom.offers.checkout.redeemable.shared

import android.view.View
import com.melrelin.mom.ui.cart.offers.events.MyraOffersOnCheckoutOnApplyEvent
import org.greenrobot.eventbus.EventBus

/// Click Listeners
internal class ApplyClickListener(private val holder: RedeemableBaseViewHolder) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val promoCode = holder.promoCode ?: return
        if (RedeemableBaseViewHolder.canApply(holder, promoCode)) {
            EventBus.getDefault()
                .post(MyraOffersOnCheckoutOnApplyEvent(promoCode))
        }
    }
}
