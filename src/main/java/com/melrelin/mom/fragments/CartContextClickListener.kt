/*
 * Opens the medicine search screen with "Cart", like CartButtonClickListener, but resolves the
 * CartActivity from fragment.context, so that context must itself be a CartActivity.
 */
package com.melrelin.mom.fragments

import android.view.View
import com.melrelin.mom.activities.CartActivity
import com.melrelin.mom.activities.SearchMedicineActivity

internal class CartContextClickListener internal constructor(private val fragment: CartFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        SearchMedicineActivity.start(fragment.context as CartActivity, "Cart")
    }
}
