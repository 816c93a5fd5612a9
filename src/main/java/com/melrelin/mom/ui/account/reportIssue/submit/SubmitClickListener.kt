/*
 * On click, starts report submission by calling the fragment's submitReport.
 */
package com.melrelin.mom.ui.account.reportIssue.submit

import android.view.View

class SubmitClickListener(private val fragment: ReportIssueSubmitFormFragment) : View.OnClickListener {
    override fun onClick(p0: View?) {
        fragment.submitReport()
    }
}
