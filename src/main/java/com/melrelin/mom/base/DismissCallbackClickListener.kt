/*
 * Runs the given lambda on every click and ignores the view; BaseFragment.showBottomOkDialog uses
 * it.
 */
package com.melrelin.mom.base

import android.view.View

internal class DismissCallbackClickListener(private val callBack: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) = callBack()
}
