/*
 * When a payment message arrives, marks payment done on the presenter if there is one, then passes
 * the message and event to the fragment.
 */
package com.melrelin.mom.home

import com.melrelin.mom.ui.payment.DoPaymentEvent

internal class PaymentMessageAction(private val fragment: HomeFragment, private val event: DoPaymentEvent) : (String) -> Unit {
    override fun invoke(_message: String) {
        fragment.presenter?.onPaymentDone()
        // This call runs even when the presenter is null.
        fragment.postPaymentEvent(_message, event)

    }
}
