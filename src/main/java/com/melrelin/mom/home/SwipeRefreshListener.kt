/*
 * Passes swipe-to-refresh gestures to the fragment's presenter; nothing happens while the
 * presenter is null.
 */
package com.melrelin.mom.home

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class SwipeRefreshListener(private val fragment: HomeFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.presenter?.onRefresh()
    }
}
