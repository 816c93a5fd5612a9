/*
 * On each scroll of the recommendations list it calls onRecommendationsScrolled until the owner
 * reports the list scrolled, then, while the cart is visible or the list has been scrolled, passes
 * the visible range to trackRecommendationsViewed.
 */
package com.melrelin.mom.fragments

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecommendationScrollListener(val owner: CartFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The cast throws if the list's layout manager is not a LinearLayoutManager.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager

        with(owner) {
            if (!isRecommendationsScrolled()) {
                onRecommendationsScrolled(recyclerView)
            }
            if (isCartVisible() || isRecommendationsScrolled()) {
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // First position counts partly visible items but last counts only fully visible
                // ones, so a partly shown trailing item is not tracked.
                val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                trackRecommendationsViewed(
                    firstVisibleItemPosition,
                    lastVisibleItemPosition,
                    owner.recommendations!!,
                    recommendationsViewedMap
                )
            }
        }
    }
}
