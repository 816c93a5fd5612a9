/*
 * Shows a section title from the component's attributes in tv_title.
 */
package com.melrelin.mom.home.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.models.HomeViewComponent
import com.melrelin.mom.views.MyraTextView

class SkuHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        val factory = SkuHeaderViewHolderFactory
    }

    fun bind(mHomeListItem: HomeViewComponent) {
        // Falls back to an empty string so a recycled holder doesn't keep the previous row's title
        // when attributes or title is null.
        itemView.findViewById<MyraTextView>(R.id.tv_title).text = mHomeListItem.attributes?.let { it.title } ?: ""
    }
}
