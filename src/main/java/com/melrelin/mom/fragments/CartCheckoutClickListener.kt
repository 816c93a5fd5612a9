/*
 * On click, asks the hosting CartActivity to open prescription upload. The fragment must be
 * attached to a CartActivity for the cast.
 */
package com.melrelin.mom.fragments

import android.view.View
import com.melrelin.mom.activities.CartActivity

internal class CartCheckoutClickListener internal constructor(private val fragment: CartFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        (fragment.activity as CartActivity).openPrescriptionUpload()
    }
}
