/*
 * Confirm tap: combines the holder's order buckets first, then dismisses the dialog in the shared
 * Ref.
 */
package com.melrelin.mom.ui.cart.v2.cartItemViews

import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref

class DismissAndNotifyClickListener(val holder: CombinedDeliveriesManager, val callback: Ref.ObjectRef<Dialog?>) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.combineOrderBuckets()
        // A still-null Ref element just skips the dismiss.
        callback.element?.dismiss()
    }
}
