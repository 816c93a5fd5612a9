/*
 * Sends a tap on the toolbar back icon to the hosting activity's back handling.
 */
package com.melrelin.mom.ui.account.reportIssue.previousOrdersUi

import android.view.View

internal class BackClickListener(val fragment: PreviousOrdersFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.activity?.onBackPressed()
    }

}
