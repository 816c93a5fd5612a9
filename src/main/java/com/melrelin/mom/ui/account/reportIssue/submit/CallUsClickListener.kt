/*
 * On click, records the call-us analytics event through CleverTapUtil, then closes the fragment's
 * bottom OK dialog.
 */
package com.melrelin.mom.ui.account.reportIssue.submit

import android.view.View
import com.melrelin.mom.utils.CleverTapUtil

class CallUsClickListener(private val fragment: ReportIssueSubmitFormFragment) : View.OnClickListener {

    override fun onClick(p0: View?) {
        CleverTapUtil.getInstance(fragment.context).finalReportIssueCallUs()
        fragment.hideBottomOkDialog()
    }

}
