package com.melrelin.mom.fragments

import android.view.View
import com.melrelin.mom.utils.CommonMethods

/**
 * OK on the dialog for a response without an order: closes the dialog and goes back.
 */
internal class BackClickListener(private val observer: OrderTrackerObserver) : View.OnClickListener {
    override fun onClick(v: View?) {
        CommonMethods.hideBottomOkDialoge()
        observer.fragment.getOrderDetailsActivity().onBackPressed()
    }
}
