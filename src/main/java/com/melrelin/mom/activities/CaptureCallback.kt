package com.melrelin.mom.activities

import android.graphics.Bitmap
import com.otaliastudios.cameraview.n0

class CaptureCallback(private val captureHandler: ImageCaptureActivity.CaptureHandler) : n0 {
    override fun a(bitmap: Bitmap?) {
        ImageCaptureActivity.showCapturedBitmap(captureHandler.outer, bitmap!!)
    }
}
