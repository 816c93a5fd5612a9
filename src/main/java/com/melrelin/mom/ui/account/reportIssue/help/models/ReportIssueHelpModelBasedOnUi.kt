/*
 * Tags an untyped payload with an integer row type taken from the companion's codes.
 */
package com.melrelin.mom.ui.account.reportIssue.help.models

data class ReportIssueHelpModelBasedOnUi(
    var type: Int,
    var data: Any?
) {

    /**
     * Codes 1, 2 and 3 are readable anywhere but settable only inside this companion.
     */
    companion object {

        var OPTION_ITEMS_LOADING_SHIMMER_VIEW: Int = 1
            private set
        var OPTION_ITEM: Int = 2
            private set
        var END_VIEW: Int = 3
            private set
    }

}
