/*
 * Loads previous orders and turns them into list rows for two tabs, posted over EventBus. A load
 * first posts shimmer placeholder rows to both lists and then requests orders on the io scheduler.
 * CurrentOrdersObserver hands a successful response back, and the orders are split into completed
 * and cancelled lists. Each list holds order rows plus a trailing end row, or a single empty-state
 * row.
 */
package com.melrelin.mom.ui.account.reportIssue.previousOrdersUi

import com.melrelin.mom.api.ApiClient
import com.melrelin.mom.api.response.CurrentOrdersResponse
import com.melrelin.mom.base.BasePresenter
import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.account.reportIssue.previousOrders.events.ReportIssuePreviouslyCancelledOrdersEvent
import com.melrelin.mom.ui.account.reportIssue.previousOrders.events.ReportIssuePreviouslyCompletedOrdersEvent
import com.melrelin.mom.ui.account.reportIssue.previousOrders.models.ReportIssuePreviousOrdersModelBasedOnUi
import com.melrelin.mom.ui.account.reportIssue.previousOrders.models.ReportIssuePreviousOrdersModelOrderDataBasedOnUi
import org.greenrobot.eventbus.EventBus

class PreviousOrdersPresenterImpl public constructor(private val mView: PreviousOrdersView) :
    BasePresenter(), PreviousOrdersPresenter {

    /**
     * Shimmer is posted before the request so both tabs show placeholders until the response
     * replaces them.
     */
    public override fun loadPreviousOrders() {
        this.showLoadingShimmer()
        ApiClient.getCachedMyraApi()
            .getPreviousOrders(40, 1)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(CurrentOrdersObserver(this))
    }

    /**
     * Uses the completion time when it is positive, else the entry time. The stored value is
     * multiplied by 1000 before formatting, and the result is upper-cased. For example, an order
     * with mCompletedTimestamp 0 shows its entry time.
     */
    private fun formatOrderTime(order: Order): String {
        var entryTime: String = ""
        if (order.mCompletedTimestamp > 0L) {
            entryTime = com.melrelin.mom.utils.getFormattedTimeFromTimeStamp(order.mCompletedTimestamp * 1000).toUpperCase()
        } else {
            entryTime = com.melrelin.mom.utils.getFormattedTimeFromTimeStamp(order.mEntryTimestamp * 1000).toUpperCase()
        }
        return entryTime
    }

    private fun splitAndPostOrders(res: CurrentOrdersResponse) {
        // status id 7 marks a cancelled order
        val completedOrders: ArrayList<Order> = res.mCurrentOrders.filterTo(ArrayList()) { it.mStatusId != 7 }
        val cancelledOrders: ArrayList<Order> = res.mCurrentOrders.filterTo(ArrayList()) { it.mStatusId == Order.STATUS_CANCELLED }
        val dataCompletedList: ArrayList<ReportIssuePreviousOrdersModelBasedOnUi> =
            this.buildOrderItems(completedOrders, ReportIssuePreviousOrdersModelBasedOnUi.EMPTY_VIEW_COMPLETED_ORDERS)
        val dataCancelledList: ArrayList<ReportIssuePreviousOrdersModelBasedOnUi> =
            this.buildOrderItems(cancelledOrders, ReportIssuePreviousOrdersModelBasedOnUi.EMPTY_VIEW_CANCELLED_ORDER)
        // Completed and cancelled lists go out as separate events, one per tab.
        EventBus.getDefault().post(
            ReportIssuePreviouslyCompletedOrdersEvent(
                dataCompletedList
            )
        )
        EventBus.getDefault().post(
            ReportIssuePreviouslyCancelledOrdersEvent(
                dataCancelledList
            )
        )
    }

    /**
     * An empty input yields one row of the given empty-state type and no end row. Otherwise each
     * order becomes an ORDER_ITEM row with its formatted time, followed by one END_VIEW row, so 3
     * orders give 4 rows.
     */
    private fun buildOrderItems(orders: ArrayList<Order>, viewType: Int): ArrayList<ReportIssuePreviousOrdersModelBasedOnUi> {
        val dataList: ArrayList<ReportIssuePreviousOrdersModelBasedOnUi> =
            ArrayList<ReportIssuePreviousOrdersModelBasedOnUi>()
        if (orders.isEmpty()) {
            dataList.add(
                ReportIssuePreviousOrdersModelBasedOnUi(
                    viewType,
                    null
                )
            )
        } else {
            val iterator = orders.iterator()

            while (iterator.hasNext()) {
                val order: Order = iterator.next()
                dataList.add(
                    ReportIssuePreviousOrdersModelBasedOnUi(
                        ReportIssuePreviousOrdersModelBasedOnUi.ORDER_ITEM,
                        ReportIssuePreviousOrdersModelOrderDataBasedOnUi(
                            order,
                            formatOrderTime(order)
                        )
                    )
                )
            }
            this.addEndView(dataList)
        }
        return dataList
    }

    private fun addEndView(dataList: ArrayList<ReportIssuePreviousOrdersModelBasedOnUi>) {
        dataList.add(
            ReportIssuePreviousOrdersModelBasedOnUi(
                ReportIssuePreviousOrdersModelBasedOnUi.END_VIEW,
                null
            )
        )
    }

    /**
     * Builds placeholder rows for both tabs while a load is in flight.
     */
    private fun showLoadingShimmer() {
        val dataList: ArrayList<ReportIssuePreviousOrdersModelBasedOnUi> =
            ArrayList<ReportIssuePreviousOrdersModelBasedOnUi>()
        var i: Int = 1

        // The post-increment test ends the loop after the fourth pass: i goes 1, 2, 3, 4 and the
        // check 4 != 4 fails. That gives four shimmer rows, and with the end row five rows in all.
        do {
            dataList.add(
                ReportIssuePreviousOrdersModelBasedOnUi(
                    ReportIssuePreviousOrdersModelBasedOnUi.ORDER_ITEMS_LOADING_SHIMMER_VIEW,
                    null
                )
            )
        } while (i++ != 4)

        this.addEndView(dataList)
        EventBus.getDefault().post(
            ReportIssuePreviouslyCompletedOrdersEvent(
                dataList
            )
        )
        // Both events receive the same list instance.
        EventBus.getDefault().post(
            ReportIssuePreviouslyCancelledOrdersEvent(
                dataList
            )
        )
    }

    public fun getView(): PreviousOrdersView {
        return this.mView
    }

    companion object {

        /**
         * Gives the observer access to the private splitting step.
         */
        fun dispatchOrdersResponse(
            presenter: PreviousOrdersPresenterImpl,
            response: CurrentOrdersResponse
        ) {
            presenter.splitAndPostOrders(response)
        }
    }
}
