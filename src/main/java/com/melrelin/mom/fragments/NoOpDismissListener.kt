/*
 * A dismiss listener that does nothing when a dialog is dismissed.
 */
package com.melrelin.mom.fragments

import android.content.DialogInterface

internal object NoOpDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        // No op
    }
}
