package com.melrelin.mom.ui.account.reportIssue.submitForm.adapter.holders

import android.os.Handler
import android.util.Log

import com.melrelin.mom.ui.account.reportIssue.submitForm.adapter.ReportIssueSubmitFormImagesListAdapterModel
import com.squareup.picasso.Callback

class ImageLoadCallback(val holder: ImageViewHolder, val imageData: ReportIssueSubmitFormImagesListAdapterModel) : Callback {
    /**
     * Each failed reload calls onError again, 2000 ms after the previous attempt, until the screen
     * closes or the holder is bound to another image.
     */
    override fun onError() {
        Log.d("ImageViewHolder", "onError")
        // Retry loading the image after a short delay
        Handler().postDelayed(ImageViewPostRunnable(this), 2000)
    }

    override fun onSuccess() {
        Log.d("ImageViewHolder", "onSuccess")

    }
}
