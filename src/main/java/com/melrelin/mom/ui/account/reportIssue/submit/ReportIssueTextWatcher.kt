/*
 * Text watcher that passes each changed text to the fragment's updateEmailLabel and, after the
 * edit is applied, re-evaluates the submit button state.
 */
package com.melrelin.mom.ui.account.reportIssue.submit

import android.text.Editable
import android.text.TextWatcher

class ReportIssueTextWatcher(val fragment : ReportIssueSubmitFormFragment) : TextWatcher{

    override fun afterTextChanged(p0: Editable?) {

        fragment.refreshSubmitButtonState()

    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        fragment.updateEmailLabel(p0)

    }

}
