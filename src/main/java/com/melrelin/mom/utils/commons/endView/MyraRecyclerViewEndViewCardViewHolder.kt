/*
 * Builds a RecyclerView view holder whose item view is inflated from the view_recyclerview_end
 * layout, created through the companion factory.
 */
package com.melrelin.mom.utils.commons.endView

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.R

class MyraRecyclerViewEndViewCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        fun create(parent: ViewGroup): MyraRecyclerViewEndViewCardViewHolder {
            // The parent supplies layout params; attachToRoot false lets RecyclerView attach the
            // view itself.
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_recyclerview_end, parent, false)

            return MyraRecyclerViewEndViewCardViewHolder(view)
        }
    }
}
