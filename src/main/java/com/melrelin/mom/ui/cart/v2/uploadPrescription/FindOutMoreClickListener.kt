/*
 * Logs the find-out-more event, then opens the first button action's webview URL and title in
 * WebViewActivity on the fragment's host activity.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription

import android.view.View
import com.melrelin.mom.activities.WebViewActivity
import com.melrelin.mom.ui.cart.v2.uploadPrescription.ccmConfig.DoctorConsultationStepsCcmResponse
import com.melrelin.mom.utils.CleverTapUtil

internal class FindOutMoreClickListener(private val fragment: PrescriptionRequiredFragment, private val response: DoctorConsultationStepsCcmResponse) : View.OnClickListener {
    override fun onClick(v: View) {
        val cleverTapUtil = CleverTapUtil.getInstance(fragment.hostActivity)
        cleverTapUtil.doctorConsultantSteps_FindOutMore()
        // button_1_action must be non-null or the !! throws, and the smart cast lets the next line
        // read it without another check. A missing URL becomes an empty string, and hostActivity
        // must be non-null when the click happens.
        val url = response.button_1_action!!.webview_url ?: ""
        val title = response.button_1_action.webview_title
        WebViewActivity.start(fragment.hostActivity!!, url, title)
    }
}
