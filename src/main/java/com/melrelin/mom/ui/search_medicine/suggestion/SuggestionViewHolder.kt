/*
 * Renders one suggestion row: a title built from HTML text and a container with one ProductView
 * child per suggested medicine. The factory inflates the row layout. bind stores the item, reuses
 * existing children by index, creates missing ones and trims extras, so the child count ends equal
 * to the suggestion count. Each ProductView gets a new SuggestionActionListener that reads the
 * stored item and forwards clicks to the constructor callback.
 */
package com.melrelin.mom.ui.search_medicine.suggestion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.R
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.ui.search_medicine.models.Action
import com.melrelin.mom.ui.search_medicine.models.SearchListItem
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.kotlinExtensions.fromHtml
import com.melrelin.mom.views.MyraTextView
import com.melrelin.mom.views.ProductView

class SuggestionViewHolder constructor(
    itemView: View,
    callBack: (mMedicine: Medicine, action: Action) -> Unit
) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Read by SuggestionActionListener when a click happens; it is null until bind runs and is set
     * only there.
     */
    var searchListItem: SearchListItem? = null
        private set
    val actionCallback = callBack
    /**
     * 16dp converted to pixels once per holder and used as the bottom padding of each newly
     * created product view.
     */
    private val itemPadding =
        CommonMethods.pxFromDp(itemView.context, 16f).toInt()

    private fun bindProduct(view: ProductView, medicine: Medicine) {
        view.bindMedicine(medicine)
        // A new listener is attached on every bind, tied to this holder rather than to a single
        // item.
        view.setActionListener(SuggestionActionListener(this))
    }

    fun bind(mSearchListItem: SearchListItem) {
        searchListItem = mSearchListItem
        itemView.findViewById<MyraTextView>(R.id.tv_suggestion_title).text =
            fromHtml(mSearchListItem.mSuggesions.mSuggestionsText)
        for (i in mSearchListItem.mSuggesions.mSuggestion.indices) {
            // Reuses the child at position i when it exists, so a recycled row keeps its views;
            // the cast assumes every child is a ProductView.
            val view = if (itemView.findViewById<LinearLayout>(R.id.ll_suggestions_container).childCount > i) {
                itemView.findViewById<LinearLayout>(R.id.ll_suggestions_container).getChildAt(i) as ProductView
            } else {
                // New views are appended at the end, and children 0 to i-1 already exist, so this
                // one lands at index i.
                ProductView(itemView.context).apply {
                    val lp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    setPadding(0, 0, 0, itemPadding)
                    layoutParams = lp
                    setBackgroundResource(R.drawable.bg_rectangle_gray)
                    itemView.findViewById<LinearLayout>(R.id.ll_suggestions_container).addView(this)
                }
            }
            bindProduct(view, mSearchListItem.mSuggesions.mSuggestion[i])
        }
        // Drop product views left over from a previous, longer suggestion list
        if (itemView.findViewById<LinearLayout>(R.id.ll_suggestions_container).childCount > mSearchListItem.mSuggesions.mSuggestion.size) {
            // The range is fixed before any removal, and removing at index size shifts later
            // children down. For example, 5 children and 3 suggestions loop twice, removing index
            // 3 both times.
            for (i in mSearchListItem.mSuggesions.mSuggestion.size until itemView.findViewById<LinearLayout>(
                R.id.ll_suggestions_container
            ).childCount) {
                itemView.findViewById<LinearLayout>(R.id.ll_suggestions_container)
                    .removeViewAt(mSearchListItem.mSuggesions.mSuggestion.size)
            }
        }
    }

    companion object {
        /**
         * Inflates with attachToRoot false because RecyclerView attaches item views itself.
         */
        fun createViewHolder(parent: ViewGroup, callBack: (mMedicine: Medicine, action: Action) -> Unit) =
            SuggestionViewHolder(
                LayoutInflater.from(
                    parent.context
                ).inflate(
                    R.layout.item_medicine_search_suggesion,
                    parent,
                    false
                ), callBack
            )
    }
}
