/*
 * Builds and shows a bottom sheet offering camera-or-gallery and, optionally, previously uploaded
 * prescriptions. Callers set the context, the section flag and the callbacks, then call show,
 * which creates the dialog, inflates the layout, binds texts and listeners, and displays it. The
 * companion show does all of this in a single call.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.bottomSheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melrelin.mom.R
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.views.MyraTextView

class PrescriptionSheetBuilder {

    /**
     * Must be non-null before show, which dereferences it with !!.
     */
    private var context: Context? = null
    private var rootView : View? = null
    var showPrescriptionSection = false
    var cameraOrGalleryClickCallback : () -> Unit = EmptyCameraCallback
    var prescriptionsClickCallback : () -> Unit = EmptyPrescriptionsCallback

    fun setContext(context: Context?) {
        this.context = context
    }

    /**
     * Requires rootView to be inflated first; show ensures this by inflating before calling it.
     */
    fun bindViews(bottomSheetDialog: BottomSheetDialog) {
        rootView!!.findViewById<MyraTextView>(R.id.tv_add_prescription_title).apply {
            text = "Add Prescription from.."
        }

        rootView!!.findViewById<MyraTextView>(R.id.tv_prescription).apply {
            text = "Previously Uploaded Prescriptions"
        }

        rootView!!.findViewById<MyraTextView>(R.id.tv_camera).apply {
            text = "Camera or Gallery"
        }

        if(!showPrescriptionSection) {
            rootView!!.findViewById<LinearLayout>(R.id.ll_prescription_root).gone()
        } else {
            rootView!!.findViewById<LinearLayout>(R.id.ll_prescription_root).visible()
        }

        // Listeners hold the builder itself, so callbacks changed after binding still apply when a
        // row is clicked.
        rootView!!.findViewById<LinearLayout>(R.id.ll_prescription_root).setOnClickListener(PrescriptionsClickListener(this, bottomSheetDialog))
        rootView!!.findViewById<LinearLayout>(R.id.ll_camera_root).setOnClickListener(CameraClickListener(this, bottomSheetDialog))

    }

    fun show() {
        val dialog = BottomSheetDialog(context!!)
        // Inflated with no parent because the dialog receives the view only afterwards, through
        // setContentView.
        rootView = LayoutInflater.from(context!!).inflate(R.layout.bottom_sheet_dialog_upload_prescription_add_prescription_form, null)
        bindViews(dialog)
        dialog.setContentView(rootView!!)
        // Back presses and touches outside the sheet both dismiss it.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    companion object {

        /**
         * Example: passing showPrescriptionSection as false hides the prescriptions row, leaving
         * only the camera option.
         */
        fun show(context: Context, showPrescriptionSection : Boolean, onCameraOrGalleryClickCallback: () -> Unit, onPrescriptionsClickCallback : () -> Unit) {
            PrescriptionSheetBuilder().apply {
                setContext(context)
                this.showPrescriptionSection = showPrescriptionSection
                cameraOrGalleryClickCallback = onCameraOrGalleryClickCallback
                prescriptionsClickCallback = onPrescriptionsClickCallback
            }.show()
        }
    }
}
