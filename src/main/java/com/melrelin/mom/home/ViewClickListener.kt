/*
 * Opens the cart through the fragment each time the attached view is clicked.
 */
package com.melrelin.mom.home

import android.view.View

internal class ViewClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.openCart()
    }
}
