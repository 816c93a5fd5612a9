/*
 * Holds the promo list shown in a horizontal RecyclerView and applies list changes through
 * DiffUtil, so kept items stay in place instead of the whole list reloading.
 */
package com.melrelin.mom.home.promo

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.models.HomeViewComponent
import com.melrelin.mom.viewholders.PromoViewHolder as ViewHolderPromo

class PromoAdapter(private val mActivity: Activity, private val callback: ((HomeViewComponent) -> Unit)) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mHomePromos = ArrayList<HomeViewComponent>()
    private var widthPercentage = 70
    private var marginLeft = 0
    private var marginRight = 0

    fun updateItems(mHomePromos: ArrayList<HomeViewComponent>, widthPercentage: Int, marginLeft: Int, marginRight: Int) {
        this.marginLeft = marginLeft
        this.marginRight = marginRight
        this.widthPercentage = widthPercentage
        // The diff must be computed before the clear, while this.mHomePromos still holds the
        // previous items.
        val diffOld = DiffUtil.calculateDiff(PromoDiffCallback(this.mHomePromos, mHomePromos))
        this.mHomePromos.clear()
        this.mHomePromos.addAll(mHomePromos)
        diffOld.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Width and margins are passed only when a holder is created, so holders already on screen
        // keep the values they were built with.
        return ViewHolderPromo.createViewHolder(mActivity,parent, callback, widthPercentage,marginLeft,marginRight)
    }

    override fun getItemCount(): Int {
        return mHomePromos.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        if (holder is ViewHolderPromo)
            holder.bindPromo(mHomePromos[position])
    }
}
