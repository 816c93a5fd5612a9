/*
 * When invoked, calls doPayment on the starter's outer object with the starter's payment.
 */
package com.melrelin.mom.activities

internal class DoPaymentAction(private val starter: TrackOrderActivity.PaymentStarter) : ()->Unit {

    override fun invoke() {
        invokePayment()
    }

    fun invokePayment() {
        starter.outer.doPayment(starter.payment)
    }


}
