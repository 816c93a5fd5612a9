/*
 * Pairs a section title with the rows listed under it.
 */
package com.melrelin.mom.ui.cart.v2.cartItems.models

import java.util.ArrayList

data class CartItemsModel_AfterAddressChanged(var title: String, var itemsList: ArrayList<CartItemsModel_AfterAddressChanged_ItemData>)
