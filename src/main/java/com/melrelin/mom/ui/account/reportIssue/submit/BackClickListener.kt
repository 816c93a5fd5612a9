/*
 * Forwards a click to the hosting activity's back handling, and does nothing if the fragment is
 * detached.
 */
package com.melrelin.mom.ui.account.reportIssue.submit

import android.view.View

class BackClickListener(val fragment: ReportIssueSubmitFormFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.onBackPressed()
    }
}
