/*
 * Object exposed to WebView JavaScript. Its getters return the current user's token and id.
 * onBackPress posts a back press to the activity's UI thread.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import android.webkit.JavascriptInterface
import com.melrelin.mom.activities.BaseActivity
import com.melrelin.mom.utils.UserHelper

class PrescriptionJsBridge(fragment: PrescriptionRequiredFragment?, val activity: BaseActivity) {
    @get:JavascriptInterface
    val accessToken: String
        get() = UserHelper.getInstance().token

    @get:JavascriptInterface
    val userId: String
        get() = UserHelper.getInstance().user.mId

    @JavascriptInterface
    fun onBackPress() {
        activity.runOnUiThread(BackPressRunnable(this))
    }
}
