/*
 * Shows promo sub-components in a horizontal RecyclerView without auto-scroll. Unlike
 * AutoScrollViewHolder, it adds no snap helper, scroll listener or timer, and it hides the page
 * indicator. It inflates the same layout as the auto-scrolling holder. bind forwards the item's
 * width percentage and margins to the nested PromoAdapter, which applies them only to holders it
 * creates afterwards.
 */
package com.melrelin.mom.home.promo

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.models.HomeViewComponent
import com.melrelin.mom.permission.NoChangeItemAnimator
import com.melrelin.mom.utils.kotlinExtensions.getSameOrEmpty
import com.melrelin.mom.utils.kotlinExtensions.gone
import kotlinx.android.synthetic.main.item_home_list_image_scroller.view.*

class PromoViewHolder(mActivity: Activity, itemView: View, callback: (HomeViewComponent) -> Unit) :
    RecyclerView.ViewHolder(itemView) {
    private val activity = mActivity
    private var adapter: PromoAdapter

    init {
        itemView.recycler_view.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        adapter = PromoAdapter(activity, callback)
        itemView.recycler_view.adapter = adapter
        itemView.recycler_view.itemAnimator = NoChangeItemAnimator()

        itemView.indicator.gone()
    }

    fun bind(homeListItem: HomeViewComponent) {
        // A missing width percentage falls back to 100 and missing margins to 0; for example null,
        // 8, null gives 100, 8, 0.
        adapter.updateItems(
            homeListItem.sub_components.getSameOrEmpty(),
            homeListItem.attributes.child_width_percentage ?: 100,
            homeListItem.attributes.child_margin_left ?: 0,
            homeListItem.attributes.child_margin_right ?: 0
        )
    }

    companion object FACTORY {
        fun create(activity: Activity, parent: ViewGroup?, callback: ((HomeViewComponent) -> Unit)): PromoViewHolder {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_home_list_image_scroller, parent, false)
            return PromoViewHolder(activity, view, callback)
        }
    }
}
