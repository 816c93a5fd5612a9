/*
 * Dispatches the action chosen on a medicine row to the matching presenter or interactor call;
 * action values outside the five handled cases do nothing.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.AvailabilityLogModel_ToBePassedOnOtherRequests
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.ui.search_medicine.models.Action

class MedicineActionHandler
    (val presenter: SearchMedicinePresenterImpl) :
        kotlin.Function2<Medicine, Action, Unit> {
    override operator fun invoke(mMedicine: Medicine, mAction: Action) {
        handleMedicineAction(mMedicine, mAction)
    }

    private fun handleMedicineAction(mMedicine: Medicine, mAction: Action) {

        when (mAction.mAction) {
            // Suggested items go straight to addOrRemoveItem with quantity 1 under their parent's
            // id; others first run an availability check logged as a user add from the presenter's
            // current context.
            mAction.ADD -> if (mAction.mIsSuggestion == true) {
                presenter.addOrRemoveItem(mMedicine, mAction.mParentMedicineDvId, 1)
            } else {
                val source = presenter.availabilityLogContext
                val model = AvailabilityLogModel("user", source, action = "added")
                presenter.checkAvailability(mMedicine, 1, false, model)
            }
            mAction.REMOVE -> {
                // A missing availability uuid falls back to a fixed marker string so tracking
                // still gets an id.
                var uuid = mMedicine.mAvailabilityResponse?.uuid ?: "searchDelete_NUll"
                val checkoutPropertiesModel = AvailabilityLogModel_ToBePassedOnOtherRequests(uuid, "user")
                presenter.trackRequests(mMedicine.mId, checkoutPropertiesModel)
            }
            mAction.EDIT -> {
                presenter.view.showQuantityPicker(QuantityChangedAction(this, mMedicine,
                    mAction))
            }
            mAction.VIEW_SUBSTITUTE -> presenter.loadSubstitutes(mMedicine)
            mAction.NOTIFY_USER -> {
                // With no cart order, or no id on it, 0 is sent as the order id.
                var mOrderId: Long = presenter.getCartOrder()?.mId?.toLong() ?: 0
                presenter.interactor.notifyUser2(mMedicine.mId, mOrderId, null)
            }
        }
    }

}
