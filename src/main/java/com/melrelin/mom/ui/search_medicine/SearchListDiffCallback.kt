/*
 * Tells DiffUtil how to match old and new search rows: medicines by mId, suggestions by
 * mSuggestionDvID, and any two extended notes as the same row. Items of different kinds never
 * match.
 */
package com.melrelin.mom.ui.search_medicine

import androidx.recyclerview.widget.DiffUtil
import com.melrelin.mom.ui.search_medicine.models.SearchListItem

class SearchListDiffCallback(
    private val mNewList: ArrayList<SearchListItem>,
    private val mOldList: ArrayList<SearchListItem>
) : DiffUtil.Callback() {

    override fun getOldListSize() = mOldList.size

    override fun getNewListSize() = mNewList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = mOldList[oldItemPosition]
        val new = mNewList[newItemPosition]

        if (old.mMedicine != null && new.mMedicine != null)
            return old.mMedicine?.mId == new.mMedicine?.mId

        if (old.mSuggesions != null && new.mSuggesions != null)
            return old.mSuggesions?.mSuggestionDvID == new.mSuggesions?.mSuggestionDvID

        if (old.searchExtendedNote != null && new.searchExtendedNote != null) {
            return true
        }

        return false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Returning false makes every matched row count as changed, so DiffUtil rebinds it even
        // when its data is equal.
        return false
    }

}
