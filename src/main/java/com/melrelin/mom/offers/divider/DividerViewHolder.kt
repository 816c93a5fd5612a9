/*
 * Inflates the divider row layout into a RecyclerView view holder that has no binding logic, so
 * every divider row is layout only.
 */
package com.melrelin.mom.offers.divider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R

class DividerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun createViewHolder(parent: ViewGroup): DividerViewHolder {
            // Passing false leaves attaching the view to RecyclerView.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_recyclerview_divider,  parent, false)
            return DividerViewHolder(view)
        }
    }
}
