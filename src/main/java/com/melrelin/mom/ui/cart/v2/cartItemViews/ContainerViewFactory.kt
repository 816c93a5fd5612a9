/*
 * Builds a CartMedicineViewHolderV2 with its no-argument constructor and then only assigns the
 * activity and container data to it.
 */
package com.melrelin.mom.ui.cart.v2.cartItemViews

import android.app.Activity
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ContainerToShowOnView

object ContainerViewFactory {
    fun createContainerView(context: Activity, containerViewData: CartItemModels_ContainerToShowOnView): CartMedicineViewHolderV2 {
        val view = CartMedicineViewHolderV2()
        view.activity = context
        view.containerData = containerViewData
        return  view
    }
}
