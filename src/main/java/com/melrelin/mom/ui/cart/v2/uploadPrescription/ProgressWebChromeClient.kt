/*
 * Removes the shimmer loading placeholder inside the held bottom sheet view once the WebView
 * reports that the page has fully loaded.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.melrelin.mom.R
import com.facebook.shimmer.ShimmerFrameLayout

class ProgressWebChromeClient internal constructor(private val bottomSheetHolder: View?) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, progress: Int) {
        super.onProgressChanged(view, progress)
        // Drop the loading placeholder once the page has fully loaded
        if (progress == 100) bottomSheetHolder!!.findViewById<ShimmerFrameLayout>(R.id.ll_bottom_sheet_dialog_doctor_consultation_steps_loading_view_root).removeAllViews()
    }
}
