/*
 * Drives the report-issue help list. It keeps one mutable list of ReportIssueHelpModelBasedOnUi
 * rows and uses each row's type to choose its view holder. OPTION_ITEM rows become
 * CategoryViewHolders that get the click callback. The shimmer type gets a loading placeholder,
 * and every other type gets a MyraRecyclerViewEndViewCardViewHolder. Only category holders are
 * bound with data.
 */
package com.melrelin.mom.ui.account.reportIssue.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.ui.account.reportIssue.adapter.holder.CategoryViewHolder
import com.melrelin.mom.ui.account.reportIssue.adapter.holder.ShimmerViewHolder
import com.melrelin.mom.ui.account.reportIssue.help.models.ReportIssueHelpModelBasedOnUi
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModelDetailSubCategory
import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.ReportIssueConfigModelDetails
import com.melrelin.mom.utils.commons.endView.MyraRecyclerViewEndViewCardViewHolder

class ReportIssueHelpAdapter(
    private val items: ArrayList<ReportIssueHelpModelBasedOnUi>,
    private val callback: (ReportIssueConfigModelDetails, ReportIssueConfigModelDetailSubCategory?) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The argument must be a different list object from items, because clear runs before addAll
     * and passing the same list would leave zero rows. The full rebind re-runs bind, which
     * collapses any open category panel.
     */
    fun updateItems(reportIssueHelpModelBasedOnUiList: ArrayList<ReportIssueHelpModelBasedOnUi>) {
        items.clear()
        items.addAll(reportIssueHelpModelBasedOnUiList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The row's own type value is the view type, so onCreateViewHolder receives it unchanged.
        return items[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Shimmer and end-view holders carry no row data, so only category holders are bound.
        if (holder is CategoryViewHolder) {
            holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than the two named constants falls through to the end-view holder,
        // including unknown values.
        return if (viewType == ReportIssueHelpModelBasedOnUi.OPTION_ITEM)
            CategoryViewHolder.create(parent, callback)
        else if (viewType == ReportIssueHelpModelBasedOnUi.OPTION_ITEMS_LOADING_SHIMMER_VIEW) {
            ShimmerViewHolder.create(parent)
        } else
            MyraRecyclerViewEndViewCardViewHolder.create(parent)
    }
}
