/*
 * Declares the dialog, progress and toast operations shared by BaseFragment and
 * BaseBottomDialogFragment. In both, the FromBgThread methods post the matching work through
 * runOnUiThread, and the others call CommonMethods directly.
 */
package com.melrelin.mom.base

import android.content.Context
import android.view.View

interface BottomDialogHost {
    fun getActivityContext(): Context

    fun showOkBottomDialogFromBgThread(
        message: String,
        title: String?,
        cancelable: Boolean,
        listener: View.OnClickListener?
    )

    fun showBottomOkDialog(message: String, callBack: () -> Unit)

    fun showBottomOkDialogFromBgThread(message: String, callBack: () -> Unit)

    fun hideBottomOkDialog()

    fun hideBottomOkDialogFromBgThread()

    fun showProgressDialog(message: String)

    fun hideProgressDialog()

    fun showToast(message: String)
}
