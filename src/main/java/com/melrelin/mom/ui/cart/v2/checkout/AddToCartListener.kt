/*
 * Handles a pick from the cart recommendations by logging an analytics event with the medicine's
 * formatted name, drug id and packing quantity, then showing a success toast on the fragment's
 * activity.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.adapters.CartRecommendationListener
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.CommonMethods

class AddToCartListener(private val fragment: CartItemsFragment) : CartRecommendationListener {
    override fun onRecommendationSelected(medicine: Medicine) {
        // CT Event
        CleverTapUtil.getInstance(fragment.activity).recommendationsAddToCard(
            medicine.mFormattedName,
            medicine.mDrugId,
            medicine.mPackingQuantity
        )
        CommonMethods.showToastMessage(fragment.activity, "Item added successfully.", true)
    }
}
