/*
 * Hides the bottom OK dialog, then finishes the host activity reached through the holder chain,
 * unless that activity is null.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import android.view.View
import com.melrelin.mom.utils.CommonMethods

internal class CloseErrorDialogClickListener(private val holder: ErrorDialogRunnable) : View.OnClickListener {
    override fun onClick(v: View?) {
        CommonMethods.hideBottomOkDialoge()
        holder.holder.holder.parent.activity.hostActivity?.finish()
    }
}
