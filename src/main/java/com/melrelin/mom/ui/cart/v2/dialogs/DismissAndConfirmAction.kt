/*
 * Dismisses the dialog in the shared reference, if one is set, then passes the task's response,
 * buckets, order item, position, requests and owning activity to the task's OK callback.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import kotlin.jvm.internal.Ref

internal class DismissAndConfirmAction(
    private val task: ShowDialogTask,
    private val dialogRef: Ref.ObjectRef<androidx.appcompat.app.AlertDialog?>
) : () -> Unit {

    override fun invoke() {
        dismissAndNotify()
    }

    fun dismissAndNotify() {
        dialogRef.element?.dismiss()
        val callback = task.onOkCallback
        val response = task.response
        val buckets = task.orderBuckets
        val order = task.orderItem
        val position = task.position
        val requests = task.requests
        // Throws if the owner has no activity, and by then the dialog has already been dismissed.
        val activity = task.owner.activity!!
        callback.invoke(response, buckets, order, position, requests, activity)
    }
}
