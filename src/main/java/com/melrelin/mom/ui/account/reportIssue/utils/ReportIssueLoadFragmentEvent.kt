/*
 * Pairs a screen type code from the companion with an optional payload; generated equals and
 * hashCode compare only type and data.
 */
package com.melrelin.mom.ui.account.reportIssue.utils

data class ReportIssueLoadFragmentEvent(var type: Int, var data: Any?) {

    var subData: Any? = null //Extra payload, not part of equals/hashCode

    /**
     * The codes are plain vals, and nothing here checks that type matches one of them.
     */
    companion object {
        val SUBMIT_FORM_GENERAL_ISSUE: Int = 1
        val SUBMIT_FORM_GENERAL_INDEXED: Int = 2
        val PREVIOUS_ORDERS: Int = 3
        val HELP_SCREEN: Int = 4
        val LEGAL: Int = 5
        val FULL_SCREEN_IMAGE: Int = 6
    }
}
