/*
 * Toggles selection of the bound prescription when its image is tapped, uses the checkbox's
 * visibility as the selected marker, and announces the change on the default EventBus.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploaded.imageList

import android.view.View
import android.widget.CheckBox
import com.melrelin.mom.R
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.events.PreviouslyUploadedPrescripitionsSelectedEvent
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.visible
import org.greenrobot.eventbus.EventBus

internal class PrescriptionImageClickListener(private val holder: PrescriptionViewHolder, private val itemView: View) : View.OnClickListener {
  override fun onClick(view: View?) {
    // Flips the flag on the item object bind received from the adapter's list, so rebinding after
    // recycling restores it; for example, unchecked becomes checked and the checkbox turns
    // visible.
    holder.prescription!!.isChecked = !holder.prescription!!.isChecked

    if (holder.prescription!!.isChecked) {
      itemView.findViewById<CheckBox>(R.id.cb_prescription).visible()
    } else {
      itemView.findViewById<CheckBox>(R.id.cb_prescription).gone()
    }

    EventBus.getDefault().post(PreviouslyUploadedPrescripitionsSelectedEvent(holder.prescription!!))
  }
}
