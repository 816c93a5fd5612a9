/*
 * Reports a tap on an image tile by passing the holder's current image data to the callback.
 */
package com.melrelin.mom.ui.account.reportIssue.submitForm.adapter.holders

import android.view.View

import com.melrelin.mom.ui.account.reportIssue.submitForm.adapter.ReportIssueSubmitFormImagesListAdapterModel

internal class ImageClickListener(
    private val holder: ImageViewHolder,
    private val onImageItemClickedCallback: (ReportIssueSubmitFormImagesListAdapterModel) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Read at click time, so bindImage must have run first.
        onImageItemClickedCallback(holder.imageData!!)
    }

}
