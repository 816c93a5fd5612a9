/*
 * Resets the callback's extended note button to the add state and hides the bottom OK dialog,
 * whether invoked or called directly.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.ui.search_medicine.models.SearchExtendedNote

class DismissDialogAction(private val callback: ExtendedItemCallback) :
    Function0<Unit> {
    override fun invoke() {
        dismissDialog()
    }

    fun dismissDialog() {
        callback.extendedNote.addButtonState = SearchExtendedNote.ADD_BUTTON_STATE_ADD
        callback.action.presenter.view.hideBottomOkDialog()
    }
}
