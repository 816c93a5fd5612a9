/*
 * No-argument action that reruns the owner's bulk-availability success handling on the Ref's
 * current dialog, reusing the response and position stored on the task.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

class BulkRetryAction( private val presenter: ShowBulkAvailabilityDialogTask,
                             val activityRef: Ref.ObjectRef<AlertDialog>) :Function0<Unit>{
        override fun invoke() {
            presenter.owner.onBulkAvailabilitySuccess(
                activityRef.element,
                presenter.response,
                presenter.position
            )
        }
    }
