/*
 * Dismisses the dialog in the shared reference, if one is set, then runs the task's cancel
 * callback.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import kotlin.jvm.internal.Ref

internal class DismissAndHideProgressAction(
    private val owner: ShowDialogTask,
    private val dialogRef: Ref.ObjectRef<androidx.appcompat.app.AlertDialog?>
) : () -> Unit {

    override fun invoke() {
        dismissAndHideProgress()
    }

    fun dismissAndHideProgress() {
        dialogRef.element?.dismiss()
        owner.onCancelCallback.invoke()
    }
}
