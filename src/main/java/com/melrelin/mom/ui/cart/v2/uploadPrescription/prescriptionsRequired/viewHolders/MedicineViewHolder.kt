/*
 * Shows one medicine row with its formatted name and an optional divider. It asks for the
 * medicine's removal by posting an event on the default EventBus instead of calling back into the
 * adapter.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.prescriptionsRequired.viewHolders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.ui.cart.v2.uploadPrescription.events.PrescriptionRequiredRemoveMedicineEvent
import com.melrelin.mom.ui.cart.v2.uploadPrescription.models.PrescriptionsRequiredModelBasedOnUi
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.views.MyraTextView
import org.greenrobot.eventbus.EventBus

class MedicineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Holds the medicine from the most recent bind. The delete listener reads it at click time, so
     * a recycled holder removes the row it currently shows.
     */
    var medicine: Medicine? = null
        private set

    init {
        itemView.findViewById<ImageView>(R.id.iv_prescription_required_delete_medicine).setOnClickListener {
            // Requires bind to have run first, since the non-null assertion throws while medicine
            // is still null.
            EventBus.getDefault().post(PrescriptionRequiredRemoveMedicineEvent(medicine!!))
        }
    }

    fun bind(
            data: Any
    ) {
        val prescriptionRequiredModelBasedOnUi = data as PrescriptionsRequiredModelBasedOnUi
        medicine = prescriptionRequiredModelBasedOnUi.data as Medicine
        itemView.findViewById<MyraTextView>(R.id.tv_medicine_name).text = medicine?.mFormattedName
        // Both branches are needed because a recycled holder keeps the divider visibility set for
        // its previous row.
        if (prescriptionRequiredModelBasedOnUi.showDivider)
            itemView.findViewById<View>(R.id.view_prescription_required_divider).visible()
        else itemView.findViewById<View>(R.id.view_prescription_required_divider).gone()
    }

    companion object {
        fun create(context: Context): MedicineViewHolder {
            val mView = LayoutInflater.from(context)
                    .inflate(R.layout.view_cart_prescription_required_data_card, null)
            return MedicineViewHolder(mView)
        }
    }
}
