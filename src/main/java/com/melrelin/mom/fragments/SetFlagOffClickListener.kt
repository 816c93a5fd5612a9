/*
 * Each click calls the fragment's addAddress with false.
 */
package com.melrelin.mom.fragments

import android.view.View

class SetFlagOffClickListener(val fragment:CartAddressFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.addAddress(false)
    }
}
