/*
 * Click listener that dismisses the held prescription fragment, whichever view was clicked.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import android.view.View

internal class DismissClickListener(private val fragment: PrescriptionRequiredFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.dismiss()
    }
}
