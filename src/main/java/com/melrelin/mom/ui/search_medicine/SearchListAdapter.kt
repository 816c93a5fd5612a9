/*
 * Feeds a RecyclerView a mixed list of search rows: medicines, suggestions and extended notes,
 * each with its own view holder. The view type comes from which field of each SearchListItem is
 * filled. setItems diffs the new list against the current one so that only affected rows are
 * updated.
 */
package com.melrelin.mom.ui.search_medicine

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.ui.search_medicine.models.Action
import com.melrelin.mom.ui.search_medicine.models.SearchExtendedNote
import com.melrelin.mom.ui.search_medicine.models.SearchListItem
import com.melrelin.mom.ui.search_medicine.suggestion.ExtendedNoteViewHolder
import com.melrelin.mom.ui.search_medicine.suggestion.MedicineViewHolder
import com.melrelin.mom.ui.search_medicine.suggestion.SuggestionViewHolder

class SearchListAdapter(
    private val medicineCallBack: (medicine: Medicine, actionType: Action) -> Unit,
    private val extendedMedicineCallback: (SearchExtendedNote, actionType: Action) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val medicineViewType = 1
    private val suggestionViewType = 2
    private val extendedNoteViewType = 3

    /**
     * Private and changed only in setItems, so the diff compares against the list the RecyclerView
     * was last told about.
     */
    private val mList = ArrayList<SearchListItem>()

    fun setItems(mNewList: ArrayList<SearchListItem>) {
        // The diff must be computed before mList is cleared, because the callback reads mList as
        // the old list. Clearing first would report every new row as an insertion.
        val result = DiffUtil.calculateDiff(SearchListDiffCallback(mNewList, mList))
        mList.clear()
        mList.addAll(mNewList)
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = mList.size

    override fun getItemViewType(position: Int): Int {
        // An extended note takes priority over a medicine. An item with neither falls through to
        // the suggestion type, matching the else branch in onCreateViewHolder.
        return when {
            mList[position].searchExtendedNote != null -> extendedNoteViewType
            mList[position].mMedicine != null -> medicineViewType
            else -> suggestionViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MedicineViewHolder -> {
                holder.bind(mList[position].mMedicine)
            }
            is SuggestionViewHolder -> {
                holder.bind(mList[position])
            }
            is ExtendedNoteViewHolder -> {
                holder.bind(mList[position])
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            extendedNoteViewType -> ExtendedNoteViewHolder.FACTORY.create(
                parent,
                extendedMedicineCallback
            )
            medicineViewType -> MedicineViewHolder.FACTORY.create(parent, medicineCallBack)
            else -> SuggestionViewHolder.createViewHolder(parent, medicineCallBack)
        }
    }
}
