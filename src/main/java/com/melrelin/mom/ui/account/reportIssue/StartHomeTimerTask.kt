/*
 * Runs startHomeActivity on the parent of the given response observer.
 */
package com.melrelin.mom.ui.account.reportIssue

import java.util.TimerTask

class StartHomeTimerTask(private val parent: ReportIssueResponseObserver) : TimerTask() {

    override fun run() {
        parent.parent.startHomeActivity()
    }
}
