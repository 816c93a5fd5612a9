/*
 * Presenter contract for previous orders, with one call to start loading.
 */
package com.melrelin.mom.ui.account.reportIssue.previousOrdersUi

import com.melrelin.mom.base.LifecycleHandler

public interface PreviousOrdersPresenter : LifecycleHandler {

    public fun loadPreviousOrders()
}
