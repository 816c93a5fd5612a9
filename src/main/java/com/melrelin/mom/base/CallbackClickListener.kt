/*
 * Adapts a Kotlin lambda to View.OnClickListener, running it on every click and ignoring the view.
 */
package com.melrelin.mom.base

import android.view.View

internal class CallbackClickListener(private val callBack: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) = callBack()
}
