/*
 * Contract the search list screen implements for the presenter: query input, list display,
 * dialogs, quantity picking and cart adds; it also inherits BottomDialogHost.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.base.BottomDialogHost
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.Location
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.ui.cart.v2.dialogs.MedicineActionListener
import com.melrelin.mom.ui.search_medicine.models.Action
import com.melrelin.mom.ui.search_medicine.models.SearchExtendedNote
import com.melrelin.mom.ui.search_medicine.models.SearchListItem

interface SearchListView : BottomDialogHost {

    fun getSearchQuery(): String
    fun setButtonEnabled(enabled: Boolean)
    fun setRefreshing(isRefreshing: Boolean)
    fun setLoading(isLoading: Boolean)
    fun showSearchResults(itemsList: ArrayList<Medicine>)
    /**
     * Receives the list plus two handlers, one for medicine rows and one for extended note rows;
     * MedicineActionHandler and AddExtendedItemAction match these signatures.
     */
    fun showSearchItems(searchMedicinesList: ArrayList<SearchListItem>, medicineAction: (Medicine, Action) -> Unit,
                        extendedMedicineAction: (SearchExtendedNote, Action) -> Unit)

    fun showSnackbar2(message: String)
    fun getLocation2(): Location?
    fun showConfirmDialog(listener: () -> Unit)
    fun showOkDialog(message: String, positiveAction: () -> Unit, negativeAction: () -> Unit)
    fun showInfoMessage(message: String)
    fun hideKeyboard()

    fun setTitle(title: String)
    /**
     * Adds to the cart through the given API.
     */
    fun addMedicineToCart(
        medicine: Medicine,
        quantity: Int,
        api: SearchMedicineApi,
        checkoutPropertiesModel: AvailabilityLogModel,
        listener: MedicineActionListener
    )

    /**
     * The action receives the picked quantity; QuantityChangedAction fits this (Int) -> Unit
     * shape.
     */
    fun showQuantityPicker(action: (Int) -> Unit)
    fun showError(error: String)
}
