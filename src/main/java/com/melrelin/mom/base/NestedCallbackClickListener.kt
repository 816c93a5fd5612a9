/*
 * On each click, runs the owning ShowBottomOkCallbackRunnable's public callBack, read through that
 * runnable.
 */
package com.melrelin.mom.base

import android.view.View

internal class NestedCallbackClickListener(private val owner: ShowBottomOkCallbackRunnable) : View.OnClickListener {
    override fun onClick(v: View?) = owner.callBack()
}
