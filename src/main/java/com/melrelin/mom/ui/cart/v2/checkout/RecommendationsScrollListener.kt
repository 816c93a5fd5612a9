/*
 * The first time the scroll comes near the bottom, marks the cart items as loaded and logs a
 * recommendations viewed event; the time slot bubbles are shown on every scroll change.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import android.view.View
import androidx.core.widget.NestedScrollView
import com.melrelin.mom.utils.CleverTapUtil
import kotlin.jvm.internal.Ref

class RecommendationsScrollListener(
    private val fragment: CartItemsFragment,
    private val threshold: Ref.IntRef
) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (!fragment.isCartItemsLoaded()) {
            val child: View = v.getChildAt(0)
            // Fires within threshold of the bottom: with a child 2000 high, a view 800 high and a
            // threshold of 100, it triggers once scrollY reaches 1100.
            if (scrollY >= child.measuredHeight - v.measuredHeight - threshold.element) {
                fragment.setCartItemsLoaded(true)
                CleverTapUtil.getInstance(fragment.activity).recommendationItemsViewed()
            }
        }
        fragment.showTimeSlotBubbles()
    }
}
