/*
 * On click, passes the handler's outer object to PaymentTransactionActivity.callCloseActivity; the
 * clicked view is ignored.
 */
package com.melrelin.mom.activities

import android.view.View

class PaymentCloseClickListener(private val activityRef: PaymentTransactionActivity.PaymentCloseHandler) : View.OnClickListener {
    override fun onClick(view: View?) {
        PaymentTransactionActivity.callCloseActivity(activityRef.outer)
    }

}
