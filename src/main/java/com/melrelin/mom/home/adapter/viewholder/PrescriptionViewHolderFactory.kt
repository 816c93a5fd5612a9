/*
 * Inflates the prescription card layout against the parent without attaching it, and wraps it in a
 * PrescriptionViewHolder that carries the click callback.
 */
package com.melrelin.mom.home.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.melrelin.mom.R
import com.melrelin.mom.models.HomeViewComponent

object PrescriptionViewHolderFactory {
    fun create(group: ViewGroup?,callback:(HomeViewComponent)->Unit): PrescriptionViewHolder {
        val view = LayoutInflater.from(group?.context)
                .inflate(R.layout.item_home_prescription, group, false)
        return PrescriptionViewHolder(view,callback)
    }
}
