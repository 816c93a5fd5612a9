/*
 * Shows a list of picked images plus an add tile in a RecyclerView. The caller passes a mixed list
 * to updateItems. Each entry that is a ReportIssueSubmitFormImagesListAdapterModel becomes an
 * ImageViewHolder, and anything else becomes an AddImageViewHolder. Taps go to the two constructor
 * callbacks, which the holders keep.
 */
package com.melrelin.mom.ui.account.reportIssue.submitForm.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.ui.account.reportIssue.submitForm.adapter.holders.AddImageViewHolder
import com.melrelin.mom.ui.account.reportIssue.submitForm.adapter.holders.ImageViewHolder

class ReportIssueSubmitFormImagesListAdapter(
    private val onAddClicked: () -> Unit,
    private val onImageItemClickedCallback: (ReportIssueSubmitFormImagesListAdapterModel) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Owned by the adapter; updateItems copies into it rather than keeping the caller's list.
     */
    private val items = ArrayList<Any>()

    private val imageViewType = 0
    private val addViewType = 1


    fun updateItems(mList: ArrayList<Any>) {
        items.clear()
        items.addAll(mList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * For example, [model, model, "add"] gives types 0, 0, 1.
     */
    override fun getItemViewType(position: Int): Int {
        if (items.get(position) is ReportIssueSubmitFormImagesListAdapterModel) return imageViewType
        return addViewType
    }

    /**
     * Only image holders are bound, since the add tile has no data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageViewHolder) {
            holder.bindImage(items.get(position) as ReportIssueSubmitFormImagesListAdapterModel)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        if (viewType == addViewType)
            holder = AddImageViewHolder.createViewHolder(parent, onAddClicked)
        else if (viewType == imageViewType)
            holder =
                ImageViewHolder.createViewHolder(
                    parent,
                    onImageItemClickedCallback
                )
        else holder = AddImageViewHolder.createViewHolder(parent, onAddClicked)

        return holder
    }
}
