/*
 * Linear layout manager that catches IndexOutOfBoundsException during child layout, so a layout
 * pass with mismatched adapter data ends quietly instead of crashing.
 */
package com.melrelin.mom.utils.commons.recyclerview

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class WrapContentLinearLayoutManager(
    context: Context
) : LinearLayoutManager(context) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // Ignore inconsistent adapter state instead of crashing
        }
    }
}
