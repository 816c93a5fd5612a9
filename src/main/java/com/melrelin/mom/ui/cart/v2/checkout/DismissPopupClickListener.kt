/*
 * Dismisses the popup held in a shared object reference; the cast throws if the reference holds
 * null or anything other than a PopupWindow.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import android.view.View
import android.widget.PopupWindow
import kotlin.jvm.internal.Ref

class DismissPopupClickListener(private val popupHolder: Ref.ObjectRef<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        (popupHolder.element as PopupWindow).dismiss()
    }
}
