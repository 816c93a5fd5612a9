/*
 * Forwards any click, whatever the view, to the owner's openCamera.
 */
package com.melrelin.mom.fragments

import android.view.View

class DelegatingClickListener(private val owner: UploadPrescriptionFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        owner.openCamera()
    }
}
