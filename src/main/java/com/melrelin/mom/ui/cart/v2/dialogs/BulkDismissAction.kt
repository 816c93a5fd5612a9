/*
 * No-argument action that asks the task's owner to cancel whatever dialog the Ref holds at call
 * time.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

class BulkDismissAction( private val presenter: ShowBulkAvailabilityDialogTask,
                         val activityRef: Ref.ObjectRef<AlertDialog>) : Function0<Unit>{
        override fun invoke() {
            presenter.owner.cancelDialog(activityRef.element)
        }
    }
