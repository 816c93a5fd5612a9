/*
 * Holds one row that contains its own horizontal RecyclerView of prescription images. The inner
 * adapter, layout manager and animator are set up once, when the holder is constructed. Each bind
 * only hands the row's list to that same adapter, so a recycled holder keeps its inner adapter and
 * just swaps the data.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.prescriptionList.adapter.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.permission.NoChangeItemAnimator
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploaded.imageList.PrescriptionsAdapter
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsBasedOnUi
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.models.PreviouslyUploadedPrescriptionsResponsePrescriptionsBasedOnUi
import kotlinx.android.synthetic.main.view_previously_uploaded_prescriptions_image_recyclerview.view.*

class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var imageAdapter: PrescriptionsAdapter? = null
    private var pendingItems = java.util.ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptionsBasedOnUi>()

    // Runs once per holder. imageAdapter is still null here, so this setup always happens, and the
    // inner adapter starts from a copy of pendingItems, which is empty at this point.
    init {
        if (imageAdapter == null) {
            val list = java.util.ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptionsBasedOnUi>()
            list.addAll(pendingItems)
            imageAdapter = PrescriptionsAdapter(list)
            val itemAnimator: RecyclerView.ItemAnimator = NoChangeItemAnimator()
            itemView.rv_previously_uploaded_prescription_images.setItemAnimator(itemAnimator)
            // Horizontal and not reversed, so images scroll left to right in list order.
            val linearLayoutManager : LinearLayoutManager = LinearLayoutManager(
                itemView.context,LinearLayoutManager.HORIZONTAL,false
            )
            itemView.rv_previously_uploaded_prescription_images.layoutManager = linearLayoutManager
            itemView.rv_previously_uploaded_prescription_images.adapter = imageAdapter
        }
    }

    // Expects the row's data to be the list of wrapped prescriptions that the presenter builds for
    // IMAGE rows; any other type fails the cast. The non-null assertion holds because init always
    // creates the adapter.
    fun bindItems(previouslyUploadedPrescriptionsBasedOnUi: PreviouslyUploadedPrescriptionsBasedOnUi) {
        val response = previouslyUploadedPrescriptionsBasedOnUi.data as ArrayList<PreviouslyUploadedPrescriptionsResponsePrescriptionsBasedOnUi>
        imageAdapter!!.updatePrescriptions(response)
    }

    companion object ImageHolderFactory {

        /**
         * attachToRoot is false so that RecyclerView can add the inflated view itself, while the
         * parent still supplies the layout params.
         */
        fun createViewHolder(parent: ViewGroup): ImageViewHolder {
            return ImageViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_previously_uploaded_prescriptions_image_recyclerview,
                    parent,false
                )
            )
        }
    }

}
