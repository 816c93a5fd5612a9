/*
 * Builds a MedicineAvailabilityDialogPresenter for one medicine and listener, then sets its
 * activity and search helper; the private constructor leaves this function as the only way in.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import android.app.Activity
import android.content.Context
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.ui.search_medicine.SearchMedicineApi

class AvailabilityDialogFactory private constructor() {
    companion object {
        fun createDialog(
            mActivity: Context,
            searchMedicineInteractor: SearchMedicineApi,
            mMedicine: Medicine,
            callback: MedicineActionListener
        ): MedicineAvailabilityDialogPresenter {
            val presenter = MedicineAvailabilityDialogPresenter(mMedicine, callback)
            // The cast throws ClassCastException unless the given context is an Activity.
            presenter.activity = mActivity as Activity
            presenter.searchHelper = searchMedicineInteractor
            return presenter
        }
    }
}
