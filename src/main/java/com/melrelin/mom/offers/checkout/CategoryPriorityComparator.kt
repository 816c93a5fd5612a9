/*
 * Sorts promo codes by ascending category_priority, so a lower number comes first. Both arguments
 * are cast, so any other element type throws.
 */
package com.melrelin.mom.offers.checkout

import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutResponsePromoCode

class CategoryPriorityComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        val first: Int = (o1 as MyraOffersOnCheckoutResponsePromoCode).category_priority
        return compareValues(first, (o2 as MyraOffersOnCheckoutResponsePromoCode).category_priority)
    }
}
