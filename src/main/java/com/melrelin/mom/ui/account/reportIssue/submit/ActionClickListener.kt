package com.melrelin.mom.ui.account.reportIssue.submit

import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Takes a reference cell rather than a lambda, so the action can be replaced after binding.
 */
class ActionClickListener(private val callback: Ref.ObjectRef<() -> Unit>) : View.OnClickListener {

    override fun onClick(v: View?) {

        // Reads the shared reference at click time, so the latest assigned action runs
        callback.element.invoke()

    }

}
