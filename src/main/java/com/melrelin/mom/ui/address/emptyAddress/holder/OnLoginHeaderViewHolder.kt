/*
 * Header row built from the empty_address_onlogin_listviewheader layout that otherwise works like
 * ListHeaderViewHolder, where tapping ll_AddAnotherLocation calls BackOperation.perform.
 */
package com.melrelin.mom.ui.address.emptyAddress.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.R
import com.melrelin.mom.ui.address.emptyAddress.EmptyAddressActivity

class OnLoginHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): OnLoginHeaderViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.empty_address_onlogin_listviewheader, parent, false)
            return OnLoginHeaderViewHolder(view)
        }

    }
    fun bindClickListener(performBackOperation: EmptyAddressActivity.BackOperation){
        // Each call replaces the previous listener and ignores the clicked view argument. If the
        // inflated layout lacks ll_AddAnotherLocation, nothing gets wired.
        itemView.findViewById<LinearLayout>(R.id.ll_AddAnotherLocation)?.setOnClickListener({
                view ->
            performBackOperation.perform()
        })
    }
}
