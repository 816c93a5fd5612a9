/*
 * Closes the given offers fragment when the view it is attached to is tapped.
 */
package com.melrelin.mom.offers.checkout

import android.view.View

class DismissClickListener internal constructor(private val fragment: OffersCheckoutFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.dismiss()
    }
}
