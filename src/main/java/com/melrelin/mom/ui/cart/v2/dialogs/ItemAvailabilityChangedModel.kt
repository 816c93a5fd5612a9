/*
 * Bundles the configuration for an item-availability-changed dialog; only the activity, location,
 * location position, cancel-button flag and log model have no defaults.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import androidx.appcompat.app.AppCompatActivity
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.Location

class ItemAvailabilityChangedModel(
    var mContext: AppCompatActivity,
    var mLocation: Location,
    var mLocationPosition: Int,
    var showCancelButton: Boolean,
    var source: String = "NULL",
    var onDialogOkCallback: (Int) -> Unit = {},
    var onDialogCancelCallback: () -> Unit = {},
    var availabilityLogModel: AvailabilityLogModel,
    var showConfirmationDialog: Boolean = true,
    var updateCartStateObject: Boolean = true,
    var showProgressDialog: Boolean = true,
    var shouldLogData: Boolean = false,
    var shouldCallSuccessMethodWhenAvailabilityNotChanged : Boolean = true,
    var positiveButtonText: String = "Confirm Change",
    var negativeButtonText: String = "Don't change"
) {
    // String keys naming why availability changed: reorder or time, quantity, stock, or address.
    companion object {
        const val AVAILABILITY_CHANGED_DUE_TO_REORDER_OR_TIME = "reorder_or_time"
        const val AVAILABILITY_CHANGED_DUE_TO_QUANTITY_CHANGE = "quantity_changed"
        const val AVAILABILITY_CHANGED_DUE_TO_STOCK_CHANGED = "stock_changed"
        const val AVAILABILITY_CHANGED_DUE_TO_ADDRESS_CHANGED = "address_changed"
    }
}
