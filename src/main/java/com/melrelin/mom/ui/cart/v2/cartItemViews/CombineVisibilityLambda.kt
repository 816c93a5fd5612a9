/*
 * Function object that shows or hides the combine-deliveries block on holder.mView from a checkout
 * properties value; invoke only delegates to updateCombineVisibility.
 */
package com.melrelin.mom.ui.cart.v2.cartItemViews

import androidx.constraintlayout.widget.ConstraintLayout
import com.melrelin.mom.R
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesValues
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.visible

class CombineVisibilityLambda(val holder: CombinedDeliveriesManager) : (MyraCheckoutPropertiesValues) -> Unit {
    override fun invoke(it: MyraCheckoutPropertiesValues) {
        updateCombineVisibility(it)
    }

    fun updateCombineVisibility(it: MyraCheckoutPropertiesValues) {
        // Visible only when the config enables combined deliveries and the holder finds scheduling
        // enabled in its bucket map; holder.mView and orderBucketsHashMap must already be set.
        if (it.is_combined_deliveries_enabled && holder.hasDeliverySchedulingEnabled(holder.orderBucketsHashMap)) {
            holder.mView.findViewById<ConstraintLayout>(R.id.cl_cart_items_combine_root).visible()
        } else {
            holder.mView.findViewById<ConstraintLayout>(R.id.cl_cart_items_combine_root).gone()
        }
    }
}
