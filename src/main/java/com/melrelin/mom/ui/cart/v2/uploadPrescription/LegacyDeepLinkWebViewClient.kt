/*
 * Routes links the same way as DeepLinkWebViewClient, but through the older String-based
 * shouldOverrideUrlLoading overload: http URLs get default handling, and every other URL is handed
 * to CommonMethods.doDeepLinkAction.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.melrelin.mom.utils.CommonMethods

class LegacyDeepLinkWebViewClient internal constructor(private val activityRef: AppCompatActivity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val urlText = url.toString()
        // Non-http links are handled as in-app deep links
        if (CommonMethods.isHttpUrl(urlText)) return super.shouldOverrideUrlLoading(view, urlText) else CommonMethods.doDeepLinkAction(activityRef, urlText)
        // Returning true tells the WebView that the non-http URL was handled here, so it does not
        // load it.
        return true
    }

}
