/*
 * Pairs an integer view type with an untyped payload; companion constants give five type codes,
 * one through five.
 */
package com.melrelin.mom.ui.account.reportIssue.previousOrders.models

class ReportIssuePreviousOrdersModelBasedOnUi(var type: Int, var data: Any?) {
    companion object {
        val ORDER_ITEMS_LOADING_SHIMMER_VIEW = 1
        val ORDER_ITEM = 2
        val END_VIEW = 3
        val EMPTY_VIEW_CANCELLED_ORDER = 4
        val EMPTY_VIEW_COMPLETED_ORDERS = 5
    }
}
