/*
 * Shows one previously uploaded prescription as an image card whose checkbox is visible only while
 * the item is selected. Click listeners are attached once in init and read the prescription field
 * when tapped, so bind only swaps the item and refreshes the views.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploaded.imageList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponsePrescriptionsBasedOnUi
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.loadUrl
import com.melrelin.mom.utils.kotlinExtensions.visible

class PrescriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  /**
   * Set only through bind; the click listeners dereference it with !!, so they rely on bind having
   * run before any tap.
   */
  var prescription: PreviouslyUploadedPrescriptionsResponsePrescriptionsBasedOnUi? = null
    private set

  init {
    // Replaces any checked-change listener with the no-op one; selection is driven by tapping the
    // image instead.
    itemView.findViewById<CheckBox>(R.id.cb_prescription).setOnCheckedChangeListener(EmptyCheckedChangeListener)
    itemView.findViewById<ImageView>(R.id.iv_prescription_image).setOnClickListener(PrescriptionImageClickListener(this, itemView))
    itemView.findViewById<ImageView>(R.id.iv_enlarge_image).setOnClickListener(EnlargeImageClickListener(this))
  }

  fun bind(prescription: PreviouslyUploadedPrescriptionsResponsePrescriptionsBasedOnUi) {
    this.prescription = prescription

    // Visibility, not the checked state, marks selection, matching what
    // PrescriptionImageClickListener does on a tap.
    if (prescription.isChecked) {
      itemView.findViewById<CheckBox>(R.id.cb_prescription).visible()
    } else {
      itemView.findViewById<CheckBox>(R.id.cb_prescription).gone()
    }
    itemView.findViewById<ImageView>(R.id.iv_prescription_image).loadUrl(prescription.data.image_url)
  }

  companion object {

    fun create(parent: ViewGroup): PrescriptionViewHolder {
      val view = LayoutInflater.from(parent.context).inflate(R.layout.view_previously_uploaded_prescriptions_image_card, parent, false)
      return PrescriptionViewHolder(view)
    }
  }
}
