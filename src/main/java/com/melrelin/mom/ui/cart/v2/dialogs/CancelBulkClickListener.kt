/*
 * Click handler for the availability message's bottom OK dialog: it hides that dialog, then gives
 * the presenter's callback and medicine to its cancel handler.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import android.view.View
import com.melrelin.mom.utils.CommonMethods

class CancelBulkClickListener(private val dialog: ShowAvailabilityMessageTask) : View.OnClickListener {
    override fun onClick(v: View?) {
        CommonMethods.hideBottomOkDialoge()
        dialog.owner.presenter.onCancelCallback(
            dialog.owner.presenter.callback,
            dialog.owner.presenter.medicine
        )
    }
}
