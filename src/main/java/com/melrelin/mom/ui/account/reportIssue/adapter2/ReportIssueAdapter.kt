/*
 * Backs a RecyclerView with a list of ReportIssueModelBasedOnUi rows, diffing each new list
 * against the current one and leaving view creation and binding to the shared
 * ReportIssueViewHolderFactory. Each row's type field is its view type, so the factory chooses
 * holders by that value.
 */
package com.melrelin.mom.ui.account.reportIssue.adapter2

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelBasedOnUi

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.concurrent.Executors

class ReportIssueAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items = ArrayList<ReportIssueModelBasedOnUi>()

    init {
        // Created and discarded; never used afterwards.
        ArrayDeque<ArrayList<ReportIssueModelBasedOnUi>>()
        Executors.newSingleThreadExecutor()
    }

    fun updateItems(reportIssueModelBasedOnUiList: ArrayList<ReportIssueModelBasedOnUi>) {
        val diffCallback: DiffUtil.Callback =
            ReportIssueDiffCallback(reportIssueModelBasedOnUiList, items)
        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(diffCallback)
        // The list is replaced only after calculateDiff runs, because the callback holds this same
        // list as oldItems, and clearing it earlier would diff against an empty list. addAll
        // copies the caller's elements, so later changes to that list do not reach the adapter.
        // Updates are dispatched only after the replacement, so rebinds read the new rows.
        items.clear()
        items.addAll(reportIssueModelBasedOnUiList)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        ReportIssueViewHolderFactoryHolder.factory.bindViewHolder(
            holder,
            items[position]
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return ReportIssueViewHolderFactoryHolder.factory.createViewHolder(parent, viewType)
    }

}
