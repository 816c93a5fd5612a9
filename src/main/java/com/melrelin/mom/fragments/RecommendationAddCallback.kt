/*
 * Reacts to a cart recommendation being picked. It logs the pick through CleverTapUtil with the
 * medicine's formatted name, drug id and packing quantity, then shows an "added" toast.
 */
package com.melrelin.mom.fragments

import android.app.Activity
import com.melrelin.mom.adapters.CartRecommendationListener
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.CommonMethods

internal class RecommendationAddCallback : CartRecommendationListener {
    /**
     * Assigned only by the constructor and read on each selection for its context.
     */
    private var fragment : CartFragment

    constructor(fragment: CartFragment) {
        this.fragment = fragment
    }

    override fun onRecommendationSelected(medicine: Medicine) {
        CleverTapUtil.getInstance(fragment.context).recommendationsAddToCard(medicine.mFormattedName, medicine.mDrugId, medicine.mPackingQuantity)
        // fragment.context must be an Activity for this cast to succeed.
        CommonMethods.showToastMessage(fragment.context as Activity, "Item added successfully.", true)
    }

}
