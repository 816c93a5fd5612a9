/*
 * On click, opens the medicine search screen with "Cart" as its second argument. fragment.activity
 * must be a CartActivity for the cast to succeed.
 */
package com.melrelin.mom.fragments

import android.view.View
import com.melrelin.mom.activities.CartActivity
import com.melrelin.mom.activities.SearchMedicineActivity

internal class CartButtonClickListener internal constructor(private val fragment: CartFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        SearchMedicineActivity.start(fragment.activity as CartActivity, "Cart")
    }
}
