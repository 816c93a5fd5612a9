/*
 * Each click calls the fragment's addAddress with true.
 */
package com.melrelin.mom.fragments

import android.view.View

class SetFlagOnClickListener(val fragment:CartAddressFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.addAddress(true)
    }
}
