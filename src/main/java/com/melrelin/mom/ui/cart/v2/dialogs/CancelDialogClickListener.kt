/*
 * Click handler for the bulk error dialog: it hides the bottom OK dialog, then runs the
 * presenter's cancel handling with its callback and medicine.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import android.view.View
import com.melrelin.mom.utils.CommonMethods

class CancelDialogClickListener(private val dialog: ShowBulkErrorRunnable): View.OnClickListener {
    override fun onClick(v: View?) {
        CommonMethods.hideBottomOkDialoge()
        dialog.outer.presenter.onCancelCallback(
            dialog.outer.presenter.callback,
            dialog.outer.presenter.medicine
        )
    }
}
