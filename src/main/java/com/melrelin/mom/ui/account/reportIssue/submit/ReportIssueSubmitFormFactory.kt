/*
 * Builds ReportIssueSubmitFormFragment instances with their bundle data stored as a Parcelable
 * argument. The constructor is private, so the companion's instance is the only factory.
 */
package com.melrelin.mom.ui.account.reportIssue.submit

import android.os.Bundle
import com.melrelin.mom.ui.account.reportIssue.submitForm.models.ReportIssueSubmitFormBundleData

class ReportIssueSubmitFormFactory private constructor(){
    /**
     * Read from the fragment on each access, so the key used for writing here matches the key the
     * fragment reads.
     */
    val bundleKey : String
      get() = ReportIssueSubmitFormFragment.bundleKey

    fun newInstance(reportIssueSubmitFormBundleData: ReportIssueSubmitFormBundleData) : ReportIssueSubmitFormFragment{
        val fragment : ReportIssueSubmitFormFragment = ReportIssueSubmitFormFragment()
        val arguments : Bundle = Bundle()
        arguments.putParcelable(bundleKey, reportIssueSubmitFormBundleData)
        // Arguments are set before the fragment is attached, so the framework keeps them when it
        // recreates the fragment.
        fragment.arguments = arguments
        return fragment
    }

    companion object {
        val instance = ReportIssueSubmitFormFactory()
    }
}
