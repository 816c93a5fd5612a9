/*
 * Pairs containers in a TreeMap, iterated in ascending Int key order, with Medicine entries to
 * drop from the cart silently.
 */
package com.melrelin.mom.ui.cart.v2.cartItems.models

import com.melrelin.mom.models.Medicine
import java.util.TreeMap

data class CartItemModel_CartItemAsPerCartScreen_Object(
    var orderBucketsHashMap: TreeMap<Int, CartItemModels_ContainerToShowOnView>,
    var removeMedicinesSilentlyFromCart : ArrayList<Medicine>
)
