/*
 * Triggers a back press on the bridge's activity; it is posted through runOnUiThread because
 * WebView JavaScript interface calls do not arrive on the UI thread.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

internal class BackPressRunnable(private val activity: PrescriptionJsBridge) : Runnable {
    override fun run() {
        activity.activity.onBackPressed()
    }
}
