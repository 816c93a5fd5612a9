/*
 * Row holder for the empty-address list: create inflates the item layout, and bind fills a row
 * only for a location whose delivery is unavailable, with a heading above it when that location
 * asks for one.
 */
package com.melrelin.mom.ui.address.emptyAddress.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.R
import com.melrelin.mom.old.api.dataStruct.UserLocationData
import com.melrelin.mom.views.MyraTextView

import java.util.ArrayList

class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Rows are read at getPosition() - 1 because another row takes position 0, so position 3 shows
     * userLocations[2], and binding at position 0 would ask for index -1.
     */
    fun bind(userLocations: ArrayList<UserLocationData.Locations>){
        // Holders are recycled, so each block first sets its layout to GONE and then decides
        // whether to show it again.
        itemView?.findViewById<LinearLayout>(R.id.lLUnavailableAddress)?.setVisibility(View.GONE)
        // parseBoolean is true only for the text "true" in any letter case, so a null or any other
        // value counts as unavailable.
        if(userLocations.get(getPosition() - 1).isNeedHeading() && !java.lang.Boolean.parseBoolean(userLocations.get(getPosition() - 1).getDelivery_available())){
            itemView?.findViewById<LinearLayout>(R.id.lLUnavailableAddress)?.setVisibility(View.VISIBLE)
        }

        itemView.findViewById<RelativeLayout>(R.id.rLTop)?.setVisibility(View.GONE)
        if(!java.lang.Boolean.parseBoolean(userLocations.get(getPosition() - 1).getDelivery_available())){
            itemView?.findViewById<MyraTextView>(R.id.tv_label)?.setText(userLocations.get(getPosition() - 1).getLabel())
            itemView?.findViewById<MyraTextView>(R.id.tv_address)?.setText(userLocations.get(getPosition() - 1).getAddress())
            itemView?.findViewById<ImageView>(R.id.iv_lavel)?.setBackgroundResource(R.drawable.ic_location_unavailable)
            itemView.findViewById<RelativeLayout>(R.id.rLTop)?.setVisibility(View.VISIBLE)
        }

    }

    companion object {
        fun create(parent: ViewGroup): ItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.empty_address_list_item, parent, false)
            return ItemViewHolder(view)
        }
    }
}
