/*
 * Completes a reorder started by ReorderClickListener. On success the returned Medicine updates
 * the item's reorder button. On failure the item's adding flag is cleared and the button is
 * restyled as state 1.
 */
package com.melrelin.mom.fragments

import com.melrelin.mom.R
import com.melrelin.mom.callbacks.ApiCallback
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.views.MyraTextView

class ReorderAvailabilityCallback(private val holder : ReorderClickListener) : ApiCallback {
    override fun <T> onSuccess(response: T) {
        // The cast throws if the response is not a Medicine.
        val mItem = response as Medicine
        holder.fragment.updateReorderButton(mItem, holder.itemViewHolder, holder.item, true)
    }

    override fun onFailure(errorMessage: String) {
        holder.item.mMedicine.isAdding = false
        holder.fragment.styleReorderButton(1, holder.itemViewHolder.findViewById<MyraTextView>(R.id.tv_reorder))
    }
}
