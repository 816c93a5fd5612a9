/*
 * Ignores the message and tells the presenter, if there is one, that payment is done.
 */
package com.melrelin.mom.home

internal class ListenerNotifyAction(private val fragment: HomeFragment) : (String) -> Unit {
    override fun invoke(_message: String) {
        fragment.presenter?.onPaymentDone()

    }
}
