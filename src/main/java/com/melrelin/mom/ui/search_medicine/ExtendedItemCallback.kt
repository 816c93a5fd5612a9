/*
 * Observer for adding an extended item: success resets the presenter's adding state, refreshes the
 * view and records a CleverTap add-to-cart event with quantity 1.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.ui.search_medicine.models.SearchExtendedNote
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils

class ExtendedItemCallback
    (internal val action: AddExtendedItemAction, internal val extendedNote: SearchExtendedNote)
        : ResultObserver<SearchExtendedNote> {
    override fun onNext(result: SearchExtendedNote) {
        action.presenter.resetAddingState()
        action.presenter.refreshView()
        CleverTapUtil.getInstance().searchAddToCart("new item", extendedNote.itemName, "1")
    }

    // Failure only shows the error dialog; the adding state is not reset here.
    override fun onFailure(error: Throwable) {
        action.presenter.view.showBottomOkDialog(MyraExceptionUtils.getErrorMessage(error), DismissDialogAction(this))
    }

    override fun onComplete() {}

}
