/*
 * Hides the bottom OK dialog, then calls the presenter's cancel callback through the owning error
 * task.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import android.view.View
import com.melrelin.mom.utils.CommonMethods

internal class OkDialogClickListener2(private val owner: ShowErrorDialogTask2) : View.OnClickListener {
    override fun onClick(v: View?) {
        CommonMethods.hideBottomOkDialoge()
        owner.owner.presenter.onDialogCancelCallback()
    }
}
