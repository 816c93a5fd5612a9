/*
 * Holds every argument of BaseFragment.showOkBottomDialogFromBgThread and passes them unchanged to
 * CommonMethods.showOkBottomDialog once run executes on the UI thread. The fragment's activity is
 * read at run time, not when the runnable is built.
 */
package com.melrelin.mom.base

import android.view.View
import com.melrelin.mom.utils.CommonMethods

internal class FragmentShowBottomOkListenerRunnable(
    private val fragment: BaseFragment,
    private val message: String,
    private val title: String?,
    private val cancelable: Boolean,
    private val listener: View.OnClickListener?
) : Runnable {
    override fun run() = CommonMethods.showOkBottomDialog(
        message, title, fragment.activity, cancelable, listener
    )
}
