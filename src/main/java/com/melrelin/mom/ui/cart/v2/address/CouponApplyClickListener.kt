/*
 * Reads the code shown in tv_apply_couponcode and passes it to removePromoCode; rootView must be
 * non-null when clicked.
 */
package com.melrelin.mom.ui.cart.v2.address

import android.view.View
import com.melrelin.mom.R
import com.melrelin.mom.views.MyraTextView

internal class CouponApplyClickListener(private val presenter: CartAddressFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val tvRemove = presenter.rootView!!.findViewById<MyraTextView>(R.id.tv_apply_couponcode)
        presenter.removePromoCode(tvRemove.text.toString())
    }
}
