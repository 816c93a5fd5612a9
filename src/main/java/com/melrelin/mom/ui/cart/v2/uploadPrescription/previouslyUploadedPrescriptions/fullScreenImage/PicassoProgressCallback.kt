/*
 * Hides the given progress bar once Picasso reports a successful load. onError does nothing, so
 * the bar stays visible.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploadedPrescriptions.fullScreenImage

import android.widget.ProgressBar
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.squareup.picasso.Callback

class PicassoProgressCallback(val progressBar: ProgressBar?) : Callback {
    override fun onError() {

    }

    override fun onSuccess() {
        progressBar?.gone()
    }
}
