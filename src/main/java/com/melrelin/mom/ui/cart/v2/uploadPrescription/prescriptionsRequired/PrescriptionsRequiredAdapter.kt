/*
 * Turns a flat list of typed rows into the prescriptions-required section. Each row's type picks
 * the holder created for it and the cast used when binding it. The adapter keeps the caller's list
 * object and rewrites it in place on updateItems, so getItemViewType and onBindViewHolder read
 * types from the same current list. The add-prescription callback goes only to the images holder,
 * which hands it to its nested list.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.prescriptionsRequired

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.ui.cart.v2.uploadPrescription.prescriptionsRequired.viewHolders.MedicineViewHolder
import com.melrelin.mom.ui.cart.v2.uploadPrescription.prescriptionsRequired.viewHolders.PrescriptionImagesViewHolder
import com.melrelin.mom.ui.cart.v2.uploadPrescription.prescriptionsRequired.viewHolders.TitleViewHolder
import com.melrelin.mom.ui.cart.v2.uploadPrescription.models.PrescriptionsRequiredModelBasedOnUi
import com.melrelin.mom.utils.commons.endView.MyraRecyclerViewEndViewCardViewHolder

class PrescriptionsRequiredAdapter(private val items: ArrayList<PrescriptionsRequiredModelBasedOnUi>, private val onAddPrescriptionButtonClicked: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Contents are replaced inside the constructor's list rather than by swapping the reference,
     * so anyone else holding that list sees the new rows too. notifyDataSetChanged then rebinds
     * every visible row, since no per-item diff is computed.
     */
    fun updateItems(prescriptionsRequiredModelBasedOnUi: ArrayList<PrescriptionsRequiredModelBasedOnUi>) {
        items.clear()
        items.addAll(prescriptionsRequiredModelBasedOnUi)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        // 1: title, 2: prescription images, 4: end view, anything else: medicine
        return when (viewType) {
            PrescriptionsRequiredModelBasedOnUi.PRESCRIPTIONS_TITLE ->
                TitleViewHolder.create(parent.context)
            PrescriptionsRequiredModelBasedOnUi.PRESCRIPTIONS_IMAGES ->
                PrescriptionImagesViewHolder.create(parent.context, onAddPrescriptionButtonClicked)
            PrescriptionsRequiredModelBasedOnUi.PRESCRIPTIONS_END_VIEW ->
                MyraRecyclerViewEndViewCardViewHolder.create(parent)
            else ->
                MedicineViewHolder.create(parent.context)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch uses the same type that getItemViewType reported, so each cast matches the
        // holder onCreateViewHolder built for that type. The end-view type, and any type other
        // than the three listed, get no bind call and keep their inflated content.
        when (items[position].type) {
            PrescriptionsRequiredModelBasedOnUi.PRESCRIPTIONS_TITLE -> {
                (holder as TitleViewHolder).bind(items[position])
            }
            PrescriptionsRequiredModelBasedOnUi.PRESCRIPTIONS_IMAGES -> {
                (holder as PrescriptionImagesViewHolder).bind(items[position])
            }
            PrescriptionsRequiredModelBasedOnUi.PRESCRIPTIONS_MEDICINE -> {
                (holder as MedicineViewHolder).bind(items[position])
            }
        }
    }
}
