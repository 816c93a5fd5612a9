/*
 * Click listener that triggers the hosting activity's back press and does nothing when
 * getActivityOrNull returns null.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import android.view.View

internal class BackClickListener(private val activity: CartItemsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentActivity = CartItemsFragment.getActivityOrNull(activity)
        currentActivity?.onBackPressed()
    }
}
