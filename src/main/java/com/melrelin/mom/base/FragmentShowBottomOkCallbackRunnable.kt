/*
 * Carries a message and callback from BaseFragment to the UI thread, where run shows an OK bottom
 * dialog. callBack is public so DismissNestedClickListener can call it when the dialog's listener
 * fires.
 */
package com.melrelin.mom.base

import com.melrelin.mom.utils.CommonMethods

internal class FragmentShowBottomOkCallbackRunnable(
    private val fragment: BaseFragment,
    private val message: String,
    val callBack: () -> Unit
) : Runnable {
    override fun run() = CommonMethods.showOkBottomDialog(
        message, null, fragment.activity, false, DismissNestedClickListener(this)
    )
}
