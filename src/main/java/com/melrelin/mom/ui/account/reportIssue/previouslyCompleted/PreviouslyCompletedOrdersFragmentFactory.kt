/*
 * Creates a new PreviouslyCompletedOrdersFragment, with no arguments, on each call to create.
 */
package com.melrelin.mom.ui.account.reportIssue.previouslyCompleted

class PreviouslyCompletedOrdersFragmentFactory internal constructor() {

    fun create(): PreviouslyCompletedOrdersFragment {
        return PreviouslyCompletedOrdersFragment()
    }
}
