/*
 * Watches a web view's load progress and clears the shimmer loading placeholder found inside the
 * given view.
 */
package com.melrelin.mom.offers.checkout

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.melrelin.mom.R
import com.facebook.shimmer.ShimmerFrameLayout

class LoadingProgressChromeClient internal constructor(private val view: View) : WebChromeClient() {
    override fun onProgressChanged(webView: WebView, progressPercentage: Int) {
        super.onProgressChanged(webView, progressPercentage)
        // Only the final report of 100 clears the placeholder; values such as 40 or 80 leave it in
        // place.
        if (progressPercentage == 100)
            view.findViewById<ShimmerFrameLayout>(R.id.ll_bottom_sheet_dialog_myra_offers_on_checkout_coupons_loading_view_root).removeAllViews()
    }
}
