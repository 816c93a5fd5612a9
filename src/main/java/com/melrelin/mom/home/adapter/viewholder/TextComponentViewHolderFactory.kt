/*
 * Inflates the text component layout with the parent's layout params, unattached, and wraps it in
 * a TextComponentViewHolder.
 */
package com.melrelin.mom.home.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.melrelin.mom.R

object TextComponentViewHolderFactory {
    fun create(group: ViewGroup?): TextComponentViewHolder {
        val view =
            LayoutInflater.from(group?.context).inflate(R.layout.item_home_text_component, group, false)
        return TextComponentViewHolder(view)
    }
}
