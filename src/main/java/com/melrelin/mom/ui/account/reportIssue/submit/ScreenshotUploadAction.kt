/*
 * Zero-argument action that hides the fragment's progress dialog and records the upload-screenshot
 * analytics event; it performs no upload itself.
 */
package com.melrelin.mom.ui.account.reportIssue.submit

import com.melrelin.mom.utils.CleverTapUtil

class ScreenshotUploadAction(private val fragment : ReportIssueSubmitFormFragment) : () -> Unit{
    override fun invoke() {
        uploadScreenshot()
    }

    private fun uploadScreenshot(){

        fragment.hideProgressDialog()
        CleverTapUtil.getInstance(fragment.context).finalReportIssueUploadScreenshot()

    }

}
