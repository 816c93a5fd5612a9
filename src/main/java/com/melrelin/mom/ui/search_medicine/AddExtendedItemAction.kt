/*
 * Turns an action on an extended note into a request: only the extended-item add case is handled,
 * passing the note to the interactor with an ExtendedItemCallback.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.ui.search_medicine.models.Action
import com.melrelin.mom.ui.search_medicine.models.SearchExtendedNote

class AddExtendedItemAction(val presenter: SearchMedicinePresenterImpl)
    : kotlin.Function2<SearchExtendedNote, Action, Unit> {
    override fun invoke(extendedMedicine: SearchExtendedNote, mAction: Action) {
        when (mAction.mAction) {
            mAction.EXTENDED_ITEM_ADD ->
                presenter.interactor.addExtendedItem(extendedMedicine, ExtendedItemCallback(this, extendedMedicine))
        }
    }
}
