package com.melrelin.mom.ui.cart.v2.checkout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CartScrollListener(private val fragment: CartItemsFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The cast throws if the list uses another layout manager type.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        if (!fragment.isRecommendationsScrolled()) {
            fragment.trackRecommendationsScrolled(recyclerView)
        }
        // The range runs from the first partly visible item to the last fully visible one.
        // recommendedMedicines must be non-null here or the !! throws.
        if (fragment.isCartItemsLoaded() || fragment.isRecommendationsScrolled()) {
            val startPos: Int = layoutManager.findFirstVisibleItemPosition()
            val endPos: Int = layoutManager.findLastCompletelyVisibleItemPosition()
            fragment.trackRecommendationsViewed(startPos, endPos, fragment.recommendedMedicines!!, fragment.getRecommendationsViewedMap())
        }
    }
}
