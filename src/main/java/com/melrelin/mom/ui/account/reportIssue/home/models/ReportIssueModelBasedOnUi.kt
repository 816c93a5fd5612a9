/*
 * Pairs a list-item view type code with an untyped payload; the companion defines the thirteen
 * distinct codes, 0 through 12, used for type.
 */
package com.melrelin.mom.ui.account.reportIssue.home.models

data class ReportIssueModelBasedOnUi(var type: Int, var data: Any?) {
    // View types of the list items
    companion object {
        /**
         * This is the only val; every other code is a var with a private setter, so only the
         * companion can change it.
         */
        val ORDER_ITEMS_WITH_HEADER_LOADING_SHIMMER_VIEW: Int = 0
        var ORDER_ITEMS_WITHOUT_HEADER_LOADING_SHIMMER_VIEW: Int = 1
            private set
        var OPTION_ITEMS_LOADING_SHIMMER_VIEW: Int = 2
            private set
        var OPTION_ITEM_HEADER: Int = 3
            private set
        var OPTION_ITEM_HEADER_WITH_CALL_BUTTON: Int = 4
            private set
        var ALREADY_REPORTED_ISSUE: Int = 5
            private set
        var ALREADY_REPORTED_ISSUE_CALL_US_BUTTON: Int = 6
            private set

        var ORDER_ITEM: Int = 7
            private set

        var OPTION_ITEM: Int = 8
            private set
        var OPTION_ITEM_WITH_DIVIDER: Int = 9
            private set
        var OPTION_ITEM_WITH_DESCRIPTION: Int = 10
            private set

        var DIVIDER: Int = 11
            private set

        /**
         * This is the highest code, 12; since all codes are distinct, a new one needs an unused
         * value such as 13.
         */
        var END_VIEW: Int = 12
            private set
    }
}
