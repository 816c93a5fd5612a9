/*
 * Starts reordering the whole order shown in OldOrderDetailsFragment. It shows a progress sheet,
 * logs the reorder with the order id, then asks CartManager to reorder by that id with a
 * ReorderCallback that closes the sheet. The fragment's order must be non-null when the click
 * arrives.
 */
package com.melrelin.mom.fragments

import android.view.View
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.CommonMethods
import kotlin.jvm.internal.Ref

/**
 * orderFragment is public so ReorderCallback can reach the fragment's context on success.
 */
internal class ReorderClickListener2 internal constructor(val orderFragment: OldOrderDetailsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        CommonMethods.showBottomProgressDialoge(orderFragment.activity, "Please wait ...")
        val reorderTrackObj = Ref.ObjectRef<AvailabilityLogModel>()
        // The user/reorder/order_details/added model is built before the request and handed to the
        // callback inside a Ref, for goToCart to use once the reorder succeeds.
        reorderTrackObj.element = AvailabilityLogModel("user", "reorder", "order_details", "added")
        CleverTapUtil.getInstance(orderFragment.context).orderDetailsReorder(orderFragment.order!!.mId)
        CartManager.getInstance(orderFragment.context).reOrderWholeOrder(orderFragment.activity, orderFragment.order!!.mId, ReorderCallback(this, reorderTrackObj))
    }
}
