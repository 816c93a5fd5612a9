/*
 * Tap dismisses the dialog held in the shared Ref, and does nothing while the Ref is still empty.
 */
package com.melrelin.mom.ui.cart.v2.cartItemViews

import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref

class DismissDialogClickListener(val callback: Ref.ObjectRef<Dialog?>) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback.element?.dismiss()
    }
}
