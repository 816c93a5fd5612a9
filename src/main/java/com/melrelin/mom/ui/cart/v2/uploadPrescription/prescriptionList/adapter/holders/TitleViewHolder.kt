/*
 * Binds a header row whose text is the row's data, which must be a String or the cast throws. The
 * presenter creates one such row for each group key, placed before that group's image strip.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.prescriptionList.adapter.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsBasedOnUi
import kotlinx.android.synthetic.main.view_previously_upload_prescription_title_card.view.*

class TitleViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindTitle(previouslyUploadedPrescriptionsBasedOnUi: PreviouslyUploadedPrescriptionsBasedOnUi) {
        val title = previouslyUploadedPrescriptionsBasedOnUi.data as String
        itemView.tv_title.text = title
    }

    companion object TitleHolderFactory {

        /**
         * Inflated without attaching, because RecyclerView attaches the holder's view itself when
         * it lays out the row.
         */
        fun createViewHolder(parent: ViewGroup): TitleViewHolder {
            return TitleViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_previously_upload_prescription_title_card,
                    parent,false
                )
            )
        }
    }
}
