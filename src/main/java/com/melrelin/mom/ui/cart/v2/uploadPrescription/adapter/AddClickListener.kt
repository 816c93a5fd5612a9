/*
 * Adapts a no-argument callback into a view click listener, ignoring the clicked view.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.adapter

import android.view.View

internal class AddClickListener(private val onAddClicked: () -> Unit) : View.OnClickListener{

    override fun onClick(v: View?) {
        onAddClicked.invoke()
    }
}
