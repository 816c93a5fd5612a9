/*
 * Picasso load callback that schedules a retry through RetryBindRunnable 2000 ms after a failed
 * load; a successful load is only logged.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.adapter

import android.os.Handler
import android.util.Log

import com.melrelin.mom.models.Prescription
import com.squareup.picasso.Callback

internal class PicassoLoadCallback(val holder : PrescriptionImageViewHolder, val prescription: Prescription) : Callback {
    override fun onError() {
        Log.d("ImageViewHolder", "onError")

        // Retry downloading image
        val handler = Handler()
        handler.postDelayed(RetryBindRunnable(this), 2000)
    }

    override fun onSuccess() {
        Log.d("ImageViewHolder", "onSuccess")
    }

}
