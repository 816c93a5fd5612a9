/*
 * On click, records an analytics event, then passes the bundle's category name and subject to the
 * fragment's sendFreshchatMessage.
 */
package com.melrelin.mom.ui.account.reportIssue.submit

import android.view.View
import com.melrelin.mom.utils.CleverTapUtil

class ChatWithUsClickListener(private val fragment: ReportIssueSubmitFormFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        CleverTapUtil.getInstance(fragment.context).finalReportIssueChatWithUs()

        // A null category name or subject becomes an empty string, but bundleData itself must be
        // set or this throws.
        val reportId : String = fragment.bundleData!!.catergoryName ?: ""
        val ticketDeatils : String = fragment.bundleData!!.subject ?: ""

        fragment.sendFreshchatMessage(reportId, ticketDeatils)

    }
}
