/*
 * Passes each captured camera bitmap, with the handler's outer object, to
 * ImageCaptureActivity.showCapturedBitmap; a null bitmap throws.
 */
package com.melrelin.mom.activities

import android.graphics.Bitmap
import com.otaliastudios.cameraview.BitmapCallback

class CaptureCallback(private val captureHandler: ImageCaptureActivity.CaptureHandler) : BitmapCallback {
    override fun onBitmapReady(bitmap: Bitmap?) {
        ImageCaptureActivity.showCapturedBitmap(captureHandler.outer, bitmap!!)
    }
}
