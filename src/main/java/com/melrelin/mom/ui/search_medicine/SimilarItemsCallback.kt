/*
 * Handles the availability response requested for similar items of one medicine: found items go to
 * the presenter's checkout properties, while none loads checkout properties to show an
 * empty-substitute dialog.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesManager
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils

class SimilarItemsCallback
    (val presenter: SearchMedicinePresenterImpl, val medicine: Medicine)
        : ResultObserver<AvailabilityResponse> {
    override fun onNext(result: AvailabilityResponse) {
        val items = result.similarItems?.mItems
        // A null similarItems or a null mItems both take the empty branch; an empty non-null list
        // still goes to showCheckoutProperties.
        if (items != null) {
            presenter.showCheckoutProperties(medicine, items)
        } else {
            MyraCheckoutPropertiesManager.getInstance().loadProperties(SubstituteEmptyDialogAction(this))
        }
    }


    override fun onFailure(error: Throwable) {
        presenter.view.showBottomOkDialog(
            MyraExceptionUtils.getErrorMessage(error),
            SimilarItemsDialogDismissAction(this)
        )
        presenter.resetAddingState()
        presenter.refreshView()
    }

    override fun onComplete() {}
}
