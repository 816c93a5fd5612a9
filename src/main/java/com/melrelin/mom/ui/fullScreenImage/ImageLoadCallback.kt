/*
 * Hides the page's progress bar once the image has loaded. On error nothing changes, so the bar
 * stays visible.
 */
package com.melrelin.mom.ui.fullScreenImage

import android.widget.ProgressBar
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.squareup.picasso.Callback

class ImageLoadCallback(private val progressBar: ProgressBar?) :
    Callback {
    override fun onSuccess() {
        progressBar?.gone()
    }

    override fun onError() {
    }
}
