/*
 * Turns product-view clicks on a suggested medicine into Action objects and passes them to the
 * holder's callback. Remove, add and packing clicks map to REMOVE, ADD and EDIT. Each is flagged
 * as a suggestion and tagged with the holder's current suggestion id, which is read when the click
 * happens rather than when the listener is built. Notify clicks do nothing.
 */
package com.melrelin.mom.ui.search_medicine.suggestion

import com.melrelin.mom.models.Medicine
import com.melrelin.mom.ui.search_medicine.models.Action
import com.melrelin.mom.views.ProductView

class SuggestionActionListener(private val holder: SuggestionViewHolder) : ProductView.ProductActionListener {
    override fun onRemove(mMedicine: Medicine) {
        holder.actionCallback(mMedicine,
            Action().apply {
                mAction = REMOVE
                mIsSuggestion = true
                // Null if the holder has not been bound yet, since searchListItem starts null.
                mParentMedicineDvId = holder.searchListItem?.mSuggesions?.mSuggestionDvID
            })
    }

    override fun onAdd(mMedicine: Medicine) {
        holder.actionCallback(mMedicine,
            Action().apply {
                mAction = ADD
                mIsSuggestion = true
                mParentMedicineDvId = holder.searchListItem?.mSuggesions?.mSuggestionDvID
            })
    }

    override fun onPackingClick(mMedicine: Medicine) {
        holder.actionCallback(mMedicine,
            Action().apply {
                mAction = EDIT
                mIsSuggestion = true
                mParentMedicineDvId = holder.searchListItem?.mSuggesions?.mSuggestionDvID
            })
    }

    override fun onNotify(mMedicine: Medicine) {}

}
