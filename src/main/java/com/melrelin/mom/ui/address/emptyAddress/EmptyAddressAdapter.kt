/*
 * Adapts a location list to a RecyclerView whose position 0 is always a header and whose other
 * positions are location rows. The count is therefore the list size plus one, so an empty list
 * yields a single row. The header kind depends on fromLogin, and both header kinds receive the
 * BackOperation. Item rows are bound with the adapter's whole location list.
 */
package com.melrelin.mom.ui.address.emptyAddress

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.old.api.dataStruct.UserLocationData
import com.melrelin.mom.ui.address.emptyAddress.holder.ItemViewHolder
import com.melrelin.mom.ui.address.emptyAddress.holder.ListHeaderViewHolder
import com.melrelin.mom.ui.address.emptyAddress.holder.OnLoginHeaderViewHolder

class EmptyAddressAdapter(userLocations: ArrayList<UserLocationData.Locations>,
                          private val backOperation:EmptyAddressActivity.BackOperation,
                          private var fromLogin:Boolean
):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var locations = userLocations
    private val VIEW_TYPE_HEADER = 1
    private val VIEW_TYPE_ITEM = 2

    /**
     * Replaces the list reference rather than copying it, then redraws every row.
     */
    fun updateLocations(newLocations: ArrayList<UserLocationData.Locations>?) {
        locations = newLocations!!
        notifyDataSetChanged()
    }

    override fun getItemCount() =  locations.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
    : RecyclerView.ViewHolder
    {
        return if (viewType == VIEW_TYPE_HEADER) {
            // fromLogin is fixed at construction, so a header's kind changes only when a new
            // adapter is built.
            if (fromLogin)
                OnLoginHeaderViewHolder.create(parent)
            else
                ListHeaderViewHolder.create(parent)
        } else
        {
            ItemViewHolder.create(parent)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0)
            VIEW_TYPE_HEADER
            else
            VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder)
        {
            is ListHeaderViewHolder ->{
                holder.bindClickListener(backOperation)
            }
            is OnLoginHeaderViewHolder->{
                holder.bindClickListener(backOperation)
            }
            is ItemViewHolder->{
                holder.bind(locations)
            }
        }

    }


}
