package com.melrelin.mom.fragments

import android.view.View

/**
 * Remove: takes the applied promo code off the order (action 3).
 */
class PromoSecondaryClickListener(private val fragment: CartAddressFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.updatePromoCode(fragment.mAppliedCodeTextView!!.text.toString(), 3)
    }
}
