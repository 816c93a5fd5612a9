package com.melrelin.mom.utils

import android.app.Activity

/**
 * What the custom-quantity dialog's listeners share: the activity showing the dialog and the
 * callback that receives the entered quantity.
 */
class QuantityDialogParams(val activity: Activity, val quantityCallback: (Int) -> Unit)
