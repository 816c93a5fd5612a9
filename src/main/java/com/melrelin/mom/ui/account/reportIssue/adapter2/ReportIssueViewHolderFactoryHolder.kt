/*
 * Holds one shared ReportIssueViewHolderFactory that the adapter reaches statically.
 */
package com.melrelin.mom.ui.account.reportIssue.adapter2

abstract class ReportIssueViewHolderFactoryHolder {

    companion object {
        @JvmField
        val factory = ReportIssueViewHolderFactory()
    }

}
