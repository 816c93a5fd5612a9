package com.melrelin.mom.fragments

import android.view.View

/**
 * Apply: sends the typed promo code (action 1).
 */
class PromoApplyClickListener(private val fragment: CartAddressFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.updatePromoCode(fragment.mPromoCodeEditText!!.text.toString(), 1)
    }
}
