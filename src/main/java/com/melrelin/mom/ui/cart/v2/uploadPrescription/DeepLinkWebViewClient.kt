/*
 * Routes WebView link clicks. http URLs get the default WebViewClient handling, while every other
 * URL goes to CommonMethods.doDeepLinkAction with the held activity and is reported as handled.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.melrelin.mom.utils.CommonMethods

class DeepLinkWebViewClient internal constructor(private val activityRef: AppCompatActivity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // The request is asserted non-null, so a null request throws here.
        val url = request!!.url.toString()
        // Non-http links are handled as in-app deep links
        if (CommonMethods.isHttpUrl(url)) return super.shouldOverrideUrlLoading(view, request) else CommonMethods.doDeepLinkAction(activityRef, url)
        // Returning true stops the WebView from trying to load the non-http URL itself.
        return true
    }

}
