/*
 * Shows a section heading by setting the row's text to the String carried in the model's data;
 * bind throws ClassCastException if that data is anything else.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.prescriptionsRequired.viewHolders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.ui.cart.v2.uploadPrescription.models.PrescriptionsRequiredModelBasedOnUi
import com.melrelin.mom.views.MyraTextView

class TitleViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    fun bind(data: Any) {
        val headerTitle = (data as PrescriptionsRequiredModelBasedOnUi).data as String
        itemView.findViewById<MyraTextView>(R.id.tv_prescription_required_title).text = headerTitle
    }

    companion object {
        fun create(context: Context): TitleViewHolder {
            // With a null root, layout_ attributes on the layout's root view are ignored, since
            // there is no parent to build layout parameters from.
            val mView = LayoutInflater.from(context)
                    .inflate(R.layout.view_cart_prescription_required_title_card, null)
            return TitleViewHolder(mView)
        }
    }
}
