/*
 * Opens the checkout offers sheet for the current order, and a coupon picked there is sent to
 * presenter.applyPromoCode; order and activity must be non-null when clicked.
 */
package com.melrelin.mom.ui.cart.v2.address

import android.view.View
import com.melrelin.mom.offers.checkout.OffersCheckoutFragment
import com.melrelin.mom.offers.checkout.MyraOffersOnCheckoutPresenter

internal class OffersClickListener(private val presenter: CartAddressFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = OffersCheckoutFragment.createFragment()
        fragment.setListener(MyraOffersOnCheckoutPresenter(fragment, presenter.order!!.mId) { coupon -> presenter.applyPromoCode(coupon) })
        fragment.show(presenter.activity!!.supportFragmentManager, "MyraOffersOnCheckoutFragment")
    }
}
