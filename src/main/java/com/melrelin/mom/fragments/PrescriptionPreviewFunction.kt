/*
 * A (Int) -> Unit that shows one prescription image in the upload dialog. invoke passes the index
 * to loadPreviewImage, which loads that item's mImageUrl with Picasso into the iv_preview view.
 */
package com.melrelin.mom.fragments

import android.view.View
import android.widget.ImageView
import com.melrelin.mom.R
import com.squareup.picasso.Picasso

internal class PrescriptionPreviewFunction internal constructor(private val dialog: UploadPrescriptionFragment) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        loadPreviewImage(p1)
    }

    fun loadPreviewImage(index: Int) {
        // index must be a valid position in getPrescriptions(), and the root view must already
        // exist, for the two non-null assertions to hold.
        val previewUrl = dialog.getPrescriptions()!![index].mImageUrl
        Picasso.with(dialog.context).load(previewUrl).into(UploadPrescriptionFragment.getRootView(dialog)!!.findViewById<View>(R.id.iv_preview) as ImageView?)
    }
}
