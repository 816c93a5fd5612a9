/*
 * Finishes a delivery-location change; both paths close the progress dialog first. Success stores
 * the location given at construction, not the one received, as the user's delivery location and
 * updates the location view. Failure shows the error with an action that hides that dialog.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.models.Location
import com.melrelin.mom.utils.UserHelper
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils

class DeliveryLocationCallback(val presenter: SearchMedicinePresenterImpl, val location: Location) :
        ResultObserver<Location> {
    override fun onFailure(t: Throwable) {
        presenter.view.hideProgressDialog()
        presenter.view.showBottomOkDialog(MyraExceptionUtils.getErrorMessage(t), HideProgressDialogAction(this))
    }

    override fun onComplete() = Unit

    override fun onNext(mResult: Location) {
        UserHelper.getInstance().deliveryLocation = location
        presenter.view.hideProgressDialog()
        presenter.updateLocationView(UserHelper.getInstance().deliveryLocation)
    }
}
