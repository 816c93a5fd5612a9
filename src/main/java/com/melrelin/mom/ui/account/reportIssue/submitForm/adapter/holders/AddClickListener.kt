/*
 * Turns each click into a call of the given callback, ignoring the view.
 */
package com.melrelin.mom.ui.account.reportIssue.submitForm.adapter.holders

import android.view.View

internal class AddClickListener(private val onAddClicked: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        onAddClicked()
    }

}
