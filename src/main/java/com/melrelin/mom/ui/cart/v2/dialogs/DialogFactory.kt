/*
 * Builds a cart item dialog manager from the callback and the Int-keyed bucket map, then sets the
 * activity and both interactors before returning it.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import android.app.Activity
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ContainerToShowOnView
import com.melrelin.mom.ui.cart.v2.checkout.availability.AvailabilityInteractor
import com.melrelin.mom.ui.search_medicine.SearchMedicineApi
import java.util.TreeMap

class DialogFactory {
    fun createDialog(
        mActivity: Activity,
        searchMedicineInteractor: SearchMedicineApi,
        cartItemsInteractor: AvailabilityInteractor,
        orderBucketsHashMap:   TreeMap<Int, CartItemModels_ContainerToShowOnView>,
        callback: AvailabilityCallback
    ): CartItemDialogManager {
        val dialogManager = CartItemDialogManager(callback, orderBucketsHashMap)
        // The activity is set as a property, and after that the search and availability
        // interactors are set through calls, in this order, before the manager is handed out.
        dialogManager.activity = mActivity
        dialogManager.onMedicineSearchResult(searchMedicineInteractor)
        dialogManager.setAvailabilityInteractor(cartItemsInteractor)
        return dialogManager
    }
}
