/*
 * A swipe-to-refresh gesture reloads the order details through the fragment's refreshOrderDetails.
 */
package com.melrelin.mom.fragments

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshListener(val fragment:CurrentOrderDetailsFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.refreshOrderDetails()
    }
}
