/*
 * Ignores success and completion of an order change. On failure it shows the error with an OK
 * action that resets the adding state and refreshes the screen.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.models.Medicine
import com.melrelin.mom.models.Order
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils

class MedicineOrderCallback(val presenter: SearchMedicinePresenterImpl, val medicine: Medicine) : ResultObserver<Order> {

    override fun onNext(mResult: Order) = Unit

    override fun onFailure(t: Throwable) {
        presenter.view.showBottomOkDialog(MyraExceptionUtils.getErrorMessage(t), HideOrderDialogAction(this))
    }

    override fun onComplete() = Unit

}
