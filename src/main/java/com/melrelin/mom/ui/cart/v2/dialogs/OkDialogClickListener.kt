/*
 * Click handler for the single-item error dialog: it hides the bottom OK dialog, then calls the
 * presenter's cancel handler with no arguments.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import android.view.View
import com.melrelin.mom.utils.CommonMethods

class OkDialogClickListener(private val dialog: ShowErrorRunnable) : View.OnClickListener {
    override fun onClick(v: View?) {
        CommonMethods.hideBottomOkDialoge()
        dialog.outer.presenter.onCancelCallback()
    }
}
