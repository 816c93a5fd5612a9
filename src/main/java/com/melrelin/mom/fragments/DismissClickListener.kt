package com.melrelin.mom.fragments

import android.view.View

/**
 * The payment-link sheet's OK button: closes the dialog, then runs its okGotItCallback.
 */
internal class DismissClickListener(private val dialog: OrderPlacedDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        dialog.okGotItCallback()
    }
}
