/*
 * On each click, runs the owning FragmentShowBottomOkCallbackRunnable's callBack, read through
 * that runnable.
 */
package com.melrelin.mom.base

import android.view.View

internal class DismissNestedClickListener(private val owner: FragmentShowBottomOkCallbackRunnable) : View.OnClickListener {
    override fun onClick(v: View?) = owner.callBack()
}
