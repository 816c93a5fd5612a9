/*
 * Forwards each click on its view to the address fragment's contact picker.
 */
package com.melrelin.mom.fragments

import android.view.View

class ActionClickListener(val fragment:CartAddressFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.pickContact()
    }
}
