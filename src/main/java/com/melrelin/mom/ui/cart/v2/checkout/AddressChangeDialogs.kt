/*
 * Builds an AddressScreen for an address change by copying each argument onto a new instance
 * inside apply. The confirm and cancel callbacks become onGotIt and onCancel, and the button
 * labels default to fixed English text.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import android.content.Context
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModel_AfterAddressChanged
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Creates an [AddressScreen] set up for an address change.
 */
class AddressChangeDialogs private constructor() {

    /**
     * This public constructor ignores its marker and delegates to the private no-argument one, so
     * it is how outside code gets an instance.
     */
    constructor(marker: DefaultConstructorMarker?) : this()

    fun build(
        context: Context,
        cartItemsAfterAddressChanged: CartItemsModel_AfterAddressChanged,
        showCancelButton: Boolean,
        successCallback: () -> Unit,
        failureCallback: () -> Unit,
        hostDialog: androidx.appcompat.app.AlertDialog?,
        positiveButtonText: String = "Confirm Change",
        negativeButtonText: String = "Don't Change",
    ): AddressScreen = AddressScreen().apply {
        this.context = context
        this.cartItemsAfterAddressChanged = cartItemsAfterAddressChanged
        showCancel = showCancelButton
        onGotIt = successCallback
        onCancel = failureCallback
        dialog = hostDialog
        gotItText = positiveButtonText
        cancelText = negativeButtonText
    }
}
