/*
 * Lists what a presenter can ask of the home screen: show dialogs and messages, open search, web
 * pages and component details, update or clear the home list, and set its loading and empty
 * states.
 */
package com.melrelin.mom.home

import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.HomeViewComponent
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.base.BottomDialogHost
import com.melrelin.mom.ui.cart.v2.dialogs.MedicineActionListener
import com.melrelin.mom.ui.search_medicine.SearchMedicineApi
import java.util.ArrayList

interface MedicineListView: BottomDialogHost {
    fun showDialogAction(action: () -> Unit)
    fun showMessage(message: String)
    fun showMedicines(medicines: ArrayList<Medicine>)
    fun showAvailabilityDialog(medicine: Medicine, qty: Int, searchApi: SearchMedicineApi, logModel: AvailabilityLogModel, callback: MedicineActionListener)
    /**
     * The callback receives the quantity the user picks in the dialog.
     */
    fun showQuantitySelectionDialog(callback: (Int) -> Unit)
    fun openWebPage(url: String, title: String)
    fun setupHomeList(callback: (HomeViewComponent) -> Unit)
    fun openSearch(query: String, source: String)
    fun getSearchText(): String
    fun openComponentDetails(item: HomeViewComponent)
    /**
     * The items and the placeholder flag are passed together, so a single call sets the whole list
     * state.
     */
    fun updateHomeList(components: ArrayList<HomeListItem>, showPlaceholders: Boolean)
    fun clearList()
    fun setEmptyState(isEmpty: Boolean)
    fun getPageName(): String
    fun setLoading(isLoading: Boolean)
}
