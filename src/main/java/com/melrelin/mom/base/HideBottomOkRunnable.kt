/*
 * Stateless singleton Runnable that hides the bottom OK dialog; BaseBottomDialogFragment posts it
 * to the UI thread.
 */
package com.melrelin.mom.base

import com.melrelin.mom.utils.CommonMethods

internal object HideBottomOkRunnable : Runnable {
    override fun run() = CommonMethods.hideBottomOkDialoge()
}
