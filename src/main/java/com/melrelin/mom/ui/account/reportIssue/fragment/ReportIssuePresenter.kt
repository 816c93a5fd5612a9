/*
 * The presenter contract: lifecycle handling plus a refresh, which the fragment calls on first
 * load and on pull-to-refresh.
 */
package com.melrelin.mom.ui.account.reportIssue.fragment

import com.melrelin.mom.base.LifecycleHandler

interface ReportIssuePresenter : LifecycleHandler {

    fun refresh()

}
