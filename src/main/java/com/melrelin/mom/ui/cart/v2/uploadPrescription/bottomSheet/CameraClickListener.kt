/*
 * Runs the builder's camera-or-gallery callback, then dismisses the sheet; the callback is read
 * from the builder at click time.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.bottomSheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class CameraClickListener(private val builder: PrescriptionSheetBuilder, private val dialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        builder.cameraOrGalleryClickCallback.invoke()
        dialog.dismiss()
    }
}
