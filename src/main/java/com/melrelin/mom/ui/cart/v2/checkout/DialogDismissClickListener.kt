/*
 * Hides the bottom OK dialog, then finishes the host activity reached through the holder's parent,
 * unless that activity is null.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import android.view.View
import com.melrelin.mom.utils.CommonMethods

internal class DialogDismissClickListener(private val holder: ErrorDialogRunnable2) : View.OnClickListener {
    override fun onClick(v: View?) {
        CommonMethods.hideBottomOkDialoge()
        holder.parent.activity.hostActivity?.finish()
    }
}
