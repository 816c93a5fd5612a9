/*
 * Observes order tracker responses for the current order details screen. A response with an order
 * stores and binds that order with its timeline and records its display id in the activity's
 * intent. A response without an order, or an error, shows a bottom dialog only when no order was
 * loaded before. Every UI step is guarded by the fragment's isActive check, and each such path
 * hides the progress dialog and stops the swipe-to-refresh spinner.
 */
package com.melrelin.mom.fragments

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melrelin.mom.R
import com.melrelin.mom.api.response.OrderTrackerResponse
import com.melrelin.mom.utils.CommonMethods
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import timber.log.Timber

class OrderTrackerObserver(val fragment: CurrentOrderDetailsFragment) : Observer<OrderTrackerResponse> {

    override fun onError(e: Throwable) {
        Timber.e(e)
        // The error is always logged, but all UI work is skipped unless the fragment reports
        // itself active.
        if (fragment.isActive()) {
            CommonMethods.hideBottomProgressDialoge()
            // A failed refresh over an order already on screen keeps that order without a dialog;
            // only a first-load failure shows the dialog, wired to CloseClickListener.
            if (fragment.getOrder() == null) {
                CommonMethods.showOkBottomDialog("Something went wrong. Please try again later", null, fragment.getOrderDetailsActivity(), false, CloseClickListener(
                    this@OrderTrackerObserver
                ))
            }
            fragment.rootView.findViewById<SwipeRefreshLayout>(R.id.sr_refresh_page).isRefreshing = false
        }
    }

    override fun onComplete() {

    }

    /**
     * The Disposable is not kept, so this observer cannot cancel its own subscription.
     */
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(mResponse: OrderTrackerResponse) {
        if (fragment.isActive()) {
            CommonMethods.hideBottomProgressDialoge()
            mResponse.mOrder?.let {
                fragment.setOrder(it)
                fragment.bindOrder(mResponse.mOrder, mResponse.mTimeline)
                // The display id is stored under "extra_order" and read through getOrder() right
                // after setOrder, which is what the !! relies on.
                fragment.getOrderDetailsActivity().intent.putExtra("extra_order",
                    fragment.getOrder()!!.mDisplayId)
            } ?: run {
                // This empty-response dialog uses BackClickListener, unlike the error path, which
                // uses CloseClickListener.
                if (fragment.getOrder() == null) {
                    CommonMethods.showOkBottomDialog("Something went wrong. Please try again later", null,
                        fragment.getOrderDetailsActivity(), false, BackClickListener(
                            this@OrderTrackerObserver
                        ))
                }
            }
            fragment.rootView.findViewById<SwipeRefreshLayout>(R.id.sr_refresh_page).isRefreshing = false
        }
    }

}
