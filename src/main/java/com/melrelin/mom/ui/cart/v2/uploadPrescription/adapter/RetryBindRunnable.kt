/*
 * Runs after the retry delay and hands the rebind to the activity's UI thread when getActivity
 * returns an activity.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.adapter

import android.util.Log

import com.melrelin.mom.utils.kotlinExtensions.getActivity

internal class RetryBindRunnable(val loadCallback : PicassoLoadCallback) : Runnable {
    override fun run() {
        try {
            val activity = loadCallback.holder.itemView.getActivity()

            // When no activity is found, this retry is dropped.
            if (activity != null) {
                activity.runOnUiThread(RebindImageRunnable(this))
            }
        } catch (e: Exception) {
            Log.d("ImageViewHolder", e.message)
        }
    }
}
