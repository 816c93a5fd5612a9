/*
 * Stateless singleton Runnable that hides the bottom OK dialog; BaseFragment posts it to the UI
 * thread.
 */
package com.melrelin.mom.base

import com.melrelin.mom.utils.CommonMethods

internal object HideBottomOkUiRunnable : Runnable {
    override fun run() = CommonMethods.hideBottomOkDialoge()
}
