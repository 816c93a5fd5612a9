/*
 * Shows the home screen's HomeListItem rows in a RecyclerView, using each item's viewType number
 * to pick the view holder. submitList diffs the new list against the current one with
 * HomeListDiffCallback, swaps the contents and then dispatches the computed changes, so
 * RecyclerView gets granular insert, remove, move and change notifications instead of a full
 * reset. onCreateViewHolder builds a holder for each type number. onBindViewHolder picks the
 * payload field by the holder's class. The type numbers here must stay in step with those that
 * HomeListItem assigns.
 */
package com.melrelin.mom.home

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.home.adapter.viewholder.HomeGridViewHolder
import com.melrelin.mom.home.adapter.viewholder.LoadingViewHolder
import com.melrelin.mom.home.adapter.viewholder.PrescriptionViewHolder
import com.melrelin.mom.home.adapter.viewholder.ReferralViewHolder
import com.melrelin.mom.home.adapter.viewholder.SkuFooterViewHolder
import com.melrelin.mom.home.adapter.viewholder.SkuHeaderViewHolder
import com.melrelin.mom.home.adapter.viewholder.SkuListViewHolder
import com.melrelin.mom.home.adapter.viewholder.StoreClosedViewHolder
import com.melrelin.mom.home.adapter.viewholder.TextComponentViewHolder
import com.melrelin.mom.home.adapter.viewholder.TextComponentViewHolderFactory
import com.melrelin.mom.home.components.currentorder.CurrentOrderViewHolderFactory
import com.melrelin.mom.home.components.currentorder.OrderViewHolder
import com.melrelin.mom.home.promo.AutoScrollViewHolder
import com.melrelin.mom.home.promo.PromoViewHolder
import com.melrelin.mom.models.HomeViewComponent
import com.melrelin.mom.utils.commons.endView.MyraRecyclerViewEndViewCardViewHolder
import java.util.ArrayDeque
import java.util.concurrent.Executors

/**
 * The activity and the callback are handed to the holders that take them. Types 1, 3, 4, 5, 6, 7
 * and 13 receive the callback.
 */
class HomeAdapter(private val activity: Activity, private val callback: (HomeViewComponent) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list: submitList copies the caller's elements into it rather than
     * keeping the caller's list.
     */
    private val items: ArrayList<HomeListItem> = arrayListOf()
    init {

        val deque = ArrayDeque<Int>()
        val executor = Executors.newSingleThreadExecutor()
    }

    fun submitList(mListItems: ArrayList<HomeListItem>) {

        // The diff is computed before items changes, so it compares the previous contents with the
        // new ones; calculateDiff runs synchronously on the calling thread.
        val diff = HomeListDiffCallback(items, mListItems)
        val result = DiffUtil.calculateDiff(diff)
        // Contents must be replaced before dispatchUpdatesTo, because its notifications make
        // RecyclerView read the count and bind positions against the new list.
        items.clear()
        items.addAll(mListItems)
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // The stored number is returned as is; for example, an unrecognised component keeps -1,
        // which onCreateViewHolder turns into the end-view card.
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Holders are matched by class in a fixed order. Most of them read component, while the
        // store-closed, order and loading holders read their own fields. The field read must be
        // non-null for that item or !! throws, and a holder matching no class here gets no bind
        // call.
        if (holder is HomeGridViewHolder) {
            val data = items[position].component!!
            holder.bind(data)
        } else
            if (holder is SkuHeaderViewHolder) {
                val data = items[position].component!!
                holder.bind(data)
            } else
                if (holder is SkuListViewHolder) {
                    val data = items[position].component!!
                    holder.bind(data)
                } else
                    if (holder is SkuFooterViewHolder) {
                        val data = items[position].component!!
                        holder.bind(data)
                    } else
                        if (holder is AutoScrollViewHolder) {
                            val data = items[position].component!!
                            holder.bind(data)
                        } else
                            if (holder is PromoViewHolder) {
                                val data = items[position].component!!
                                holder.bind(data)
                            } else
                                if (holder is ReferralViewHolder) {
                                    val data = items[position].component!!
                                    holder.bind(data)
                                } else
                                    if (holder is StoreClosedViewHolder) {
                                        val data = items[position].storeClosed!!
                                        holder.bind(data)
                                    } else
                                        if (holder is OrderViewHolder) {
                                            val data = items[position].order!!
                                            holder.bind(data)
                                        } else
                                            if (holder is LoadingViewHolder) {
                                                val data = items[position].shimmer!!
                                                holder.bind(data)
                                            } else
                                                if (holder is TextComponentViewHolder) {
                                                    val data = items[position].component!!
                                                    // Text holders are bound through bindText rather
                                                    // than bind.
                                                    holder.bindText(data)
                                                }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 1 to 10, 12 and 13 have their own holders; 11, -1 and any other number fall to the
        // end-view card.
        return when (viewType) {
            1 -> HomeGridViewHolder.create(activity, parent, callback)
            2 -> SkuHeaderViewHolder.factory.create(parent)
            3 -> SkuListViewHolder.factory.create(parent, callback)
            4 -> SkuFooterViewHolder.factory.create(parent, callback)
            5 -> AutoScrollViewHolder.create(activity, parent, callback)
            6 -> ReferralViewHolder.create(parent, callback)
            7 -> PrescriptionViewHolder.factory.create(parent, callback)
            // The order and store-closed holders receive the activity but no callback.
            8 -> CurrentOrderViewHolderFactory.create(activity, parent)
            9 -> StoreClosedViewHolder.factory.create(activity, parent)
            // The loading and text holders take only the parent.
            10 -> LoadingViewHolder.create(parent)
            12 -> TextComponentViewHolderFactory.create(parent)
            13 -> PromoViewHolder.create(activity, parent, callback)
            else -> MyraRecyclerViewEndViewCardViewHolder.create(parent)
        }

    }
}
