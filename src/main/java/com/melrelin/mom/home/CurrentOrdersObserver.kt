/*
 * Rx consumer that replaces the home presenter's order list with each response's current orders,
 * then asks the presenter to refresh its items.
 */
package com.melrelin.mom.home

import com.melrelin.mom.api.response.CurrentOrdersResponse

internal class CurrentOrdersObserver(private val owner: HomePresenter): io.reactivex.functions.Consumer<CurrentOrdersResponse> {
    override fun accept(response: CurrentOrdersResponse) {
        owner.orders.clear()
        owner.orders.addAll(response.mCurrentOrders)
        owner.refreshItems(true)
    }

}
