package com.melrelin.mom.fragments

import android.view.View
import com.melrelin.mom.utils.CommonMethods

/**
 * OK on the load error dialog when no order was ever shown: closes the dialog and the screen.
 */
internal class CloseClickListener(private val observer: OrderTrackerObserver) : View.OnClickListener {
    override fun onClick(v: View?) {
        CommonMethods.hideBottomOkDialoge()
        observer.fragment.getOrderDetailsActivity().finish()
    }
}
