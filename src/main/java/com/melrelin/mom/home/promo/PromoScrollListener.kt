/*
 * Makes any scroll, by the user or by the auto-scroll itself, restart the holder's auto-scroll
 * countdown.
 */
package com.melrelin.mom.home.promo

import androidx.recyclerview.widget.RecyclerView

class PromoScrollListener internal constructor(private val holder: AutoScrollViewHolder) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Any scroll restarts the auto-scroll countdown
        holder.timer?.cancel()
        // Clearing the field is what lets startAutoScroll pass its null check and build a new
        // Timer.
        holder.timer = null

        holder.startAutoScroll()
    }
}
