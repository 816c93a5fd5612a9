/*
 * Receives the cart's charges response, passes it to the presenter with the refresh flag, then
 * posts it on the default EventBus along with whether the cart is empty.
 */
package com.melrelin.mom.ui.cart.v2.address

import android.content.Context
import com.melrelin.mom.api.MyraSubscriber
import com.melrelin.mom.api.response.ChargesResponse
import com.melrelin.mom.ui.cart.v2.events.CartChargesResponseEvent
import com.melrelin.mom.utils.CartManager
import org.greenrobot.eventbus.EventBus

class ChargesSubscriber(val presenter: CartAddressFragment, val refresh:Boolean,context: Context?, showProgress: Boolean) : MyraSubscriber<ChargesResponse>(context, showProgress) {
    override fun onNext(mChargesResponse: ChargesResponse) {
        super.onNext(mChargesResponse)
        presenter.onChargesLoaded(mChargesResponse,refresh)
        EventBus.getDefault().post(CartChargesResponseEvent(mChargesResponse,CartManager.getInstance(presenter.cartActivity).isCartEmpty))
    }

    /**
     * Errors and completion add nothing beyond the base MyraSubscriber handling.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
    }

    override fun onComplete() {}
}
