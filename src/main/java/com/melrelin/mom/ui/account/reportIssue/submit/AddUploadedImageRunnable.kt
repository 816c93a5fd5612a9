/*
 * Runs on the UI thread after a successful upload. It hides the progress dialog, appends the first
 * returned image URL to the fragment's image list with a fresh position, and pushes the list to
 * the images adapter.
 */
package com.melrelin.mom.ui.account.reportIssue.submit

import android.util.Log
import com.melrelin.mom.ui.account.reportIssue.submitForm.adapter.ReportIssueSubmitFormImagesListAdapterModel
import com.melrelin.mom.utils.imageUpload.ImageUploadRespose
import com.melrelin.mom.utils.kotlinExtensions.toJSONString

class AddUploadedImageRunnable(private val listener : ImageUploadStatusListener, private val response: ImageUploadRespose) : Runnable{
    override fun run() {

        listener.fragment.hideProgressDialog()

        // Only the first URL is used; an empty image_urls list throws here, after the progress
        // dialog is already hidden.
        val imageUrl : String = response.image_urls[0]

        // The new image's position is one past the highest held, so no remaining image shares it
        val position = listener.fragment.imagesList!!.filterIsInstance<ReportIssueSubmitFormImagesListAdapterModel>().maxOfOrNull { it.position + 1 } ?: 0
        // Example: items at positions 0 and 2 give position 3; a list holding no image models
        // gives 0.
        listener.fragment.imagesList!!.add(ReportIssueSubmitFormImagesListAdapterModel(position, imageUrl))

        listener.fragment.imagesAdapter!!.updateItems(listener.fragment.imagesList!!)

        Log.i("uploadCompressedImages", imageUrl.toJSONString())

    }

}
