package com.melrelin.mom.ui.search_medicine

class DismissDialogAction(private val callback: ExtendedItemCallback) :
    Function0<Unit> {
    override fun invoke() {
        dismissDialog()
    }

    fun dismissDialog() {
        // Zero matches the initial add-button state set in updateSearchNote.
        callback.extendedNote.addButtonState = 0
        callback.action.presenter.view.hideBottomOkDialog()
    }
}
