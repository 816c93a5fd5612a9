package com.melrelin.mom.ui.account.reportIssue.submitForm.adapter.holders

import android.util.Log

import com.melrelin.mom.utils.kotlinExtensions.getActivity

internal class ImageViewPostRunnable(val callback: ImageLoadCallback) : Runnable {
    override fun run() {
        // Failures are logged, not rethrown, so that retry simply stops.
        try {
            // If no activity is found from the view, it is closing, or the holder shows another
            // image now, nothing is run and the retries end.
            val activity = callback.holder.itemView.getActivity()
            if (activity?.isFinishing == false && callback.holder.imageData === callback.imageData)
                activity.runOnUiThread(RetryImageLoadRunnable(this))
        } catch (e: Exception) {
            Log.d("ImageViewHolder", e.message!!)
        }
    }
}
