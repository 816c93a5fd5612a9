/*
 * On click, hides the bottom OK dialog and finishes the cart fragment's host activity; if that
 * activity is null, only the dialog is hidden.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import com.melrelin.mom.utils.CommonMethods

internal class FinishActivityClickListener(private val owner: ShowErrorDialogTask) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        CommonMethods.hideBottomOkDialoge()
        val activity = owner.owner.cartFragment.hostActivity
        activity?.finish()
    }
}
