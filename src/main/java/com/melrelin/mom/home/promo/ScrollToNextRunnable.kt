/*
 * Advances the carousel one item from the first visible position and wraps back to the start after
 * the last item.
 */
package com.melrelin.mom.home.promo

import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.item_home_list_image_scroller.view.*

internal class ScrollToNextRunnable(private val task: AutoScrollTask) : Runnable {
    override fun run() {
        val lm = task.holder.itemView.recycler_view.layoutManager as LinearLayoutManager
        val positionToScroll = lm.findFirstVisibleItemPosition()

        // Wrap around to the first item after the last one
        if (positionToScroll >= task.holder.mScrollablePromoAdapter.itemCount - 1) {
            task.holder.itemView.recycler_view.smoothScrollToPosition(0)
        } else {
            task.holder.itemView.recycler_view.smoothScrollToPosition(positionToScroll + 1)
        }
    }

}
