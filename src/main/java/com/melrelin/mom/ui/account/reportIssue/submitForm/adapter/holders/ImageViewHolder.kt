/*
 * Shows one picked image in a tile: bindImage stores the data and loads its URL through Picasso
 * with a rounded-corner transform. Each load gets an ImageLoadCallback, which on failure schedules
 * ImageViewPostRunnable after 2000 ms. That runnable calls bindImage again only while the activity
 * is not finishing and imageData is still the same object.
 */
package com.melrelin.mom.ui.account.reportIssue.submitForm.adapter.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.R
import com.melrelin.mom.ui.account.reportIssue.submitForm.adapter.ReportIssueSubmitFormImagesListAdapterModel
import com.melrelin.mom.permission.RoundedCornerTransform
import com.squareup.picasso.Picasso

class ImageViewHolder(
    itemView: View,
    onImageItemClickedCallback: (ReportIssueSubmitFormImagesListAdapterModel) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Null until the first bindImage, and compared by identity in the retry path to spot a rebind.
     */
    var imageData: ReportIssueSubmitFormImagesListAdapterModel?
        private set

    init {
        imageData = null
        itemView.setOnClickListener(
            ImageClickListener(
                this,
                onImageItemClickedCallback
            )
        )
    }

    fun bindImage(imageData: ReportIssueSubmitFormImagesListAdapterModel) {
        // Set before loading, so a click or a pending retry sees the new image at once.
        this.imageData = imageData
        val Url = imageData.imageUrl
        val transformation = RoundedCornerTransform(
            8,
            0
        )
        Picasso.with(itemView.findViewById<ImageView>(R.id.iv_audit_image).context).load(
            Url
        )
            .fit()
            .transform(transformation).into(
                itemView.findViewById<ImageView>(R.id.iv_audit_image),
                ImageLoadCallback(this, imageData)
            )
    }

    companion object {
        fun createViewHolder(
            parent: ViewGroup, onImageItemClickedCallback: (ReportIssueSubmitFormImagesListAdapterModel) -> Unit
        ): ImageViewHolder {
            return ImageViewHolder(
                LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_prescription_image_holder, parent, false),
                onImageItemClickedCallback
            )
        }
    }
}
