/*
 * Receives upload results and moves their handling to the UI thread. A failure shows a dialog with
 * the message, and a success adds the image. Without an activity, the result is dropped.
 */
package com.melrelin.mom.ui.account.reportIssue.submit

import com.melrelin.mom.utils.imageUpload.ImageUploadManager
import com.melrelin.mom.utils.imageUpload.ImageUploadRespose

class ImageUploadStatusListener(val fragment : ReportIssueSubmitFormFragment) : ImageUploadManager.ImageUploadStatus{
    override fun onFailure(message: String) {

        fragment.activity?.runOnUiThread(ShowFailureDialogRunnable(this, message))

    }

    override fun onSuccess(imageUploadRespose: ImageUploadRespose) {

        fragment.activity?.runOnUiThread(AddUploadedImageRunnable(this, imageUploadRespose))

    }
}
