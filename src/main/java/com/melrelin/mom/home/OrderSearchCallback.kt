/*
 * Observes an order lookup whose result is ignored here. Only a failure has an effect: it shows
 * the error in a bottom dialog, which HideOrderSearchDialogLambda hides through this callback's
 * presenter.
 */
package com.melrelin.mom.home

import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.search_medicine.ResultObserver
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils

class OrderSearchCallback internal constructor(internal val presenter: HomePresenter) : ResultObserver<Order> {
        override fun onNext(mResult: Order) {

        }
        override fun onFailure(t: Throwable) {
            presenter.mView.showBottomOkDialog(MyraExceptionUtils.getErrorMessage(t), HideOrderSearchDialogLambda(this))
        }

    override fun onComplete() {
    }
    }
