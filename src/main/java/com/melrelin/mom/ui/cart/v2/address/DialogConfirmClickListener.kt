/*
 * Runs the confirm action first, then dismisses the dialog in dialogRef, which must hold an
 * AlertDialog by click time.
 */
package com.melrelin.mom.ui.cart.v2.address

import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

internal class DialogConfirmClickListener (
    private val onConfirm: () -> Unit, private val dialogRef: Ref.ObjectRef<Any?>) : View.OnClickListener {
    override fun onClick(v: View) {
        onConfirm()
        (dialogRef.element as AlertDialog).dismiss()
    }
}
