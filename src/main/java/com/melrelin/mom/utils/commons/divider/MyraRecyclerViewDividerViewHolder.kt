/*
 * Builds a RecyclerView view holder whose item view is inflated from the view_recyclerview_divider
 * layout.
 */
package com.melrelin.mom.utils.commons.divider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.R

class MyraRecyclerViewDividerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    companion object {
        fun create(parent: ViewGroup): MyraRecyclerViewDividerViewHolder {
            // Passing the parent with attachToRoot false applies its layout params but leaves
            // attaching to RecyclerView.
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_recyclerview_divider, parent, false)
            return MyraRecyclerViewDividerViewHolder(view)
        }
    }
}
