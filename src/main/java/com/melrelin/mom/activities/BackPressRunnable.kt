/*
 * Runnable forwarding a JavaScript bridge back press to the bridge's activity.
 */
package com.melrelin.mom.activities

internal class BackPressRunnable(private val bridge: WebViewActivity.JsBridge) : Runnable {
    override fun run() {
        bridge.mContext.onBackPressed()
    }
}
