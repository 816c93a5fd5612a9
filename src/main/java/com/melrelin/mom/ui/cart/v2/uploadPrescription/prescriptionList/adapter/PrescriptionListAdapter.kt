/*
 * Shows a flat list of prescription rows in a RecyclerView, where each row's type field picks its
 * holder. Title rows and horizontal image strips are bound with data, while divider rows and the
 * end card are only created. The adapter owns its list and replaces it wholesale through setItems,
 * after which every row redraws.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.prescriptionList.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.offers.divider.DividerViewHolder
import com.melrelin.mom.ui.cart.v2.uploadPrescription.prescriptionList.adapter.holders.ImageViewHolder
import com.melrelin.mom.ui.cart.v2.uploadPrescription.prescriptionList.adapter.holders.TitleViewHolder
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsBasedOnUi
import com.melrelin.mom.utils.commons.endView.MyraRecyclerViewEndViewCardViewHolder

class PrescriptionListAdapter(private var previouslyUploadedPrescriptionsBasedOnUi: ArrayList<PreviouslyUploadedPrescriptionsBasedOnUi>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Copies the given rows into the adapter's own list rather than keeping the argument, then
     * asks RecyclerView to rebind every visible row.
     */
    fun setItems(previouslyUploadedPrescriptionsBasedOnUi: ArrayList<PreviouslyUploadedPrescriptionsBasedOnUi>) {
        this.previouslyUploadedPrescriptionsBasedOnUi.clear()
        this.previouslyUploadedPrescriptionsBasedOnUi.addAll(previouslyUploadedPrescriptionsBasedOnUi)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return previouslyUploadedPrescriptionsBasedOnUi.size
    }

    override fun getItemViewType(position: Int): Int {
        return previouslyUploadedPrescriptionsBasedOnUi[position].type
    }

    /**
     * The casts hold because onCreateViewHolder maps TITLE and IMAGE to exactly these holder
     * classes. DIVIDER and END_VIEW rows carry no data, so nothing is bound for them.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == PreviouslyUploadedPrescriptionsBasedOnUi.TITLE) {
            (holder as TitleViewHolder).bindTitle(previouslyUploadedPrescriptionsBasedOnUi[position])
        } else if (getItemViewType(position) == PreviouslyUploadedPrescriptionsBasedOnUi.IMAGE) {
            (holder as ImageViewHolder).bindItems(previouslyUploadedPrescriptionsBasedOnUi[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than the four known ones falls back to a divider, so holder creation does
        // not fail on an unexpected value.
        return when(viewType){
            PreviouslyUploadedPrescriptionsBasedOnUi.TITLE -> TitleViewHolder.createViewHolder(parent)
            PreviouslyUploadedPrescriptionsBasedOnUi.IMAGE -> ImageViewHolder.createViewHolder(parent)
            PreviouslyUploadedPrescriptionsBasedOnUi.DIVIDER -> DividerViewHolder.createViewHolder(parent)
            PreviouslyUploadedPrescriptionsBasedOnUi.END_VIEW -> MyraRecyclerViewEndViewCardViewHolder.create(parent)
            else -> DividerViewHolder.createViewHolder(parent)
        }
    }

}
