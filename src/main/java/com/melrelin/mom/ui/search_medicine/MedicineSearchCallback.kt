/*
 * Takes the outcome of a medicine search and passes it to the presenter given as owner. On success
 * it first waits for checkout properties, then shows the medicines, the extended search note and a
 * snackbar, and records a tracked hit. On failure it records a miss and shows an error dialog.
 * onComplete clears the pending-search flag and updates the search buttons.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.api.response.SearchedMedicineData
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesManager
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesValues
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils
import kotlin.jvm.internal.Ref

class MedicineSearchCallback(
    internal val owner: SearchMedicinePresenterImpl,
    private val query: Ref.ObjectRef<String>,
    private val shouldRefresh: Boolean
) : ResultObserver<SearchedMedicineData> {
    override fun onNext(mResult: SearchedMedicineData) {

        MyraCheckoutPropertiesManager.getInstance()
            .loadProperties { checkoutProperties: MyraCheckoutPropertiesValues ->

                val list = mResult.medicinesList
                owner.showMedicines(list)
                owner.updateSearchNote(
                    query.element,
                    checkoutProperties.extended_notes_text
                )
                owner.refreshSearchItems()
                owner.refreshView()
                if (shouldRefresh) owner.view.hideKeyboard()
                owner.view.showSnackbar2(query.element)
                owner.trackSearch(query.element, true)
            }
    }

    override fun onComplete() {
        owner.setSearchPending(false);
        owner.updateSearchButtons();
    }

    override fun onFailure(t: Throwable) {
        owner.trackSearch(query.element, false)
        owner.view.showBottomOkDialog(
            MyraExceptionUtils.getErrorMessage(t!!),
            HideDialogAction(this)
        )
    }
}
