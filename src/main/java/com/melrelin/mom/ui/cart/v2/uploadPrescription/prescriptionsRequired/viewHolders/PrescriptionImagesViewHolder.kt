/*
 * Shows a horizontally scrolling strip of prescription entries inside one row, backed by a nested
 * PrescriptionAdapter created once per holder. bind passes the whole mixed list to that adapter
 * but keeps only the Prescription entries in prescriptions. Tapping an entry posts a slideshow
 * event built from that filtered list, and the add button runs the callback supplied by the outer
 * adapter.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.prescriptionsRequired.viewHolders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.models.Prescription
import com.melrelin.mom.ui.cart.v2.events.PrescriptionsImageSlideShowEvent
import com.melrelin.mom.ui.cart.v2.uploadPrescription.adapter.PrescriptionAdapter
import com.melrelin.mom.ui.cart.v2.uploadPrescription.models.PrescriptionsRequiredModelBasedOnUi
import org.greenrobot.eventbus.EventBus

class PrescriptionImagesViewHolder(itemView: View, val onAddPrescriptionButtonClicked: () -> Unit): RecyclerView.ViewHolder(itemView) {
    var prescriptions: ArrayList<Prescription>? = null
        private set
    private var adapter: PrescriptionAdapter? = null
    private var items: ArrayList<Any>? = null


    init {
        if (adapter == null) {
            adapter = PrescriptionAdapter({ onAddPrescriptionButtonClicked() },
                {
                    // The index is looked up in the filtered list. For entries [A, X, B] where
                    // only A and B are prescriptions, tapping B posts index 1, and an item not in
                    // that list gives -1.
                    EventBus.getDefault().post(PrescriptionsImageSlideShowEvent(prescriptions!!,prescriptions!!.indexOf(it), "Upload Prescription"))
                })
        }
        itemView.findViewById<RecyclerView>(R.id.rv_prescriptions).adapter = adapter
        val linearLayoutManager = LinearLayoutManager(itemView.context)
        linearLayoutManager.orientation= LinearLayoutManager.HORIZONTAL
        itemView.findViewById<RecyclerView>(R.id.rv_prescriptions).layoutManager = linearLayoutManager
    }

    fun bind(data: Any) {
        items = (data as PrescriptionsRequiredModelBasedOnUi).data as ArrayList<Any>
        // A fresh list on each bind keeps entries from a previously bound row out of the
        // slideshow.
        prescriptions = ArrayList()
        items?.forEach {
            if (it is Prescription) {
                prescriptions?.add(it)
            }
        }
        adapter!!.setItems(items!!)
    }

    companion object {
        fun create(context: Context, onAddPrescriptionButtonClicked: () -> Unit): PrescriptionImagesViewHolder {
            val mView = LayoutInflater.from(context)
                    .inflate(R.layout.view_cart_prescriptions_required_images_list_card, null)
            return PrescriptionImagesViewHolder(mView, onAddPrescriptionButtonClicked)
        }
    }
}
