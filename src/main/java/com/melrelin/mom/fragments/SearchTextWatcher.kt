/*
 * Toggles the fragment's apply button as the user types. Any non-blank text shows the button in
 * the full orange colour. Blank or whitespace-only text hides it and switches it to the faded
 * colour.
 */
package com.melrelin.mom.fragments

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.melrelin.mom.R

class SearchTextWatcher(val fragment: CartAddressFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Because of trim, input of only spaces counts as empty. mApplyTextView and context must
        // be non-null, or the !! throws.
        if (s.toString().trim().isNotEmpty()) {
            fragment.mApplyTextView!!.setTextColor(ContextCompat.getColor(fragment.context!!, R.color.myraDarkOrange))
            fragment.mApplyTextView!!.visibility = View.VISIBLE
        }
        else {
            fragment.mApplyTextView!!.visibility = View.GONE
            fragment.mApplyTextView!!.setTextColor(ContextCompat.getColor(fragment.context!!, R.color.myraDarkOrangeFade))
        }
    }
}
