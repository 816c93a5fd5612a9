/*
 * Forwards any click to the owner's confirmPrescription, ignoring which view was clicked.
 */
package com.melrelin.mom.fragments

import android.view.View

class ToggleClickListener(private val owner: UploadPrescriptionFragment) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        owner.confirmPrescription()
    }
}
