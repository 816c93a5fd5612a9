/*
 * Carries a message and callback from BaseBottomDialogFragment to the UI thread, where run shows
 * an OK bottom dialog. callBack is public so NestedCallbackClickListener can call it when the
 * dialog's listener fires.
 */
package com.melrelin.mom.base

import com.melrelin.mom.utils.CommonMethods

internal class ShowBottomOkCallbackRunnable(
    private val fragment: BaseBottomDialogFragment,
    private val message: String,
    val callBack: () -> Unit
) : Runnable {
    override fun run() = CommonMethods.showOkBottomDialog(
        message, null, fragment.activity, false, NestedCallbackClickListener(this)
    )
}
