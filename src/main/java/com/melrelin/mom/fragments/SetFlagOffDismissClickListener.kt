/*
 * Each click calls addAddress(false), the same call SetFlagOffClickListener makes.
 */
package com.melrelin.mom.fragments

import android.view.View

class SetFlagOffDismissClickListener(val fragment:CartAddressFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.addAddress(false)
    }
}
