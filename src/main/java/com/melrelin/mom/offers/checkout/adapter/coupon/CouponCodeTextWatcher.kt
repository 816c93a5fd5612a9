/*
 * Enables the coupon row's apply button whenever its text field holds at least one character, and
 * disables it otherwise.
 */
package com.melrelin.mom.offers.checkout.adapter.coupon

import android.text.Editable
import android.text.TextWatcher

class CouponCodeTextWatcher(private val holder: CouponCodeViewHolder) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {

        val textValue = editable?.toString() ?: ""

        // A null editable becomes an empty string and disables the button. Text made only of
        // spaces counts as text and enables it.
        if (textValue.isNotEmpty() && textValue.length > 0) {
            holder.setApplyButtonEnabled(true)

        } else {
            holder.setApplyButtonEnabled(false)
        }
    }
}
