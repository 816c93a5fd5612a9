/*
 * Marks the cart visible the first time the scroll view comes within bottomOffset pixels of its
 * bottom, and logs a recommendations-viewed event then; later scrolls skip the check while
 * isCartVisible is true.
 */
package com.melrelin.mom.fragments

import androidx.core.widget.NestedScrollView
import com.melrelin.mom.utils.CleverTapUtil
import kotlin.jvm.internal.Ref

class RecommendationScrollChangeListener(val owner: CartFragment, val bottomOffset: Ref.IntRef) :
    NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        with(owner) {
            if (!isCartVisible()) {
                val scrollableHeight = v.getChildAt(0).measuredHeight
                // Example: child 3000 px tall, view 1000 px, offset 200 triggers once scrollY
                // reaches 1800. bottomOffset is read on every scroll, so changes to it apply at
                // once.
                if (scrollY >= (scrollableHeight - v.measuredHeight - bottomOffset.element)) {
                    owner.setCartVisible(true)
                    CleverTapUtil.getInstance(context).recommendationItemsViewed()
                }
            }
        }
    }
}
