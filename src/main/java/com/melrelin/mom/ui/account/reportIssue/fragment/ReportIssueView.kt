/*
 * The view contract used by the presenter: bottom dialogs from BottomDialogHost, the host
 * activity, and scrolling the list.
 */
package com.melrelin.mom.ui.account.reportIssue.fragment

import androidx.fragment.app.FragmentActivity

import com.melrelin.mom.base.BottomDialogHost

interface ReportIssueView : BottomDialogHost {
    fun getHostActivity(): FragmentActivity?
    fun scrollToPosition(position: Int)
}
