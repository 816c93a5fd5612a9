package com.melrelin.mom.ui.cart.v2.checkout

import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

internal class DialogShowAction(
    private val parent: CartDialogRunnable,
    private val dialogRef: Ref.ObjectRef<*>
) : Function0<Unit> {
    override fun invoke() {
        showDialog()
    }

    fun showDialog() {
        // The element must hold an AlertDialog when this runs, or the cast throws.
        parent.cartScreen.showDialog(dialogRef.element as AlertDialog)
    }
}
