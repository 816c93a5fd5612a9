package com.melrelin.mom.ui.cart.v2.checkout.interactor

import androidx.appcompat.app.AlertDialog
import com.melrelin.mom.api.response.BulkAvailabilityResponse
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModel_AfterAddressChanged

/**
 * Holder of the callback that a bulk availability check after an address change reports to.
 */
class BulkAvailabilityInteractor {
    interface BulkAvailabilityCallback {
        fun onSuccess(dialog: AlertDialog?, bulkAvailabilityResponse: BulkAvailabilityResponse, locationPosition: Int)

        fun onAddressChangedSuccess(cartItemsRequest: CartItemsModel_AfterAddressChanged, bulkAvailabilityResponse: BulkAvailabilityResponse, position: Int)

        fun onError(errorMessage: String)
    }
}
