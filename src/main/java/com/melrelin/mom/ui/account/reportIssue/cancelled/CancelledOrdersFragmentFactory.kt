/*
 * Gives CancelledOrdersFragment, through its companion, a create() method that returns a new
 * fragment.
 */
package com.melrelin.mom.ui.account.reportIssue.cancelled

open class CancelledOrdersFragmentFactory {
    fun create(): CancelledOrdersFragment = CancelledOrdersFragment()
}
