/*
 * Placeholder row shown while home content loads. bind chooses which shimmer sections are visible
 * from a ShimmerState and toggles a divider.
 */
package com.melrelin.mom.home.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.R
import com.melrelin.mom.home.ShimmerState
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.visible

import kotlinx.android.synthetic.main.item_home_loading.view.*

class LoadingViewHolder(itemView: View)
    : RecyclerView.ViewHolder(itemView) {

    fun bind(mShimmer:ShimmerState) {

        // Type 1 shows the prescription block, title and main item, and type 2 shows only the main
        // item. Any other type leaves these views as the previous bind set them.
        if(mShimmer.getmShimmerType()==1){
            itemView.cl_prescription.visible()
            itemView.ll_title.visible()
            itemView.ll_main_item.visible()
        }else if(mShimmer.getmShimmerType() ==2){
            itemView.cl_prescription.gone()
            itemView.ll_title.gone()
            itemView.ll_main_item.visible()
        }

        if(mShimmer.isDividerVisible){
            itemView.divider.visible()
        }else{
            itemView.divider.gone()
        }

    }

    companion object Factory {

        /**
         * Inflates the loading layout with the parent for layout params, but does not attach it.
         */
        fun create(group: ViewGroup?): LoadingViewHolder {
            val view = LayoutInflater.from(group?.context)
                    .inflate(R.layout.item_home_loading, group, false)
            return LoadingViewHolder(view)
        }
    }
}
