package com.melrelin.mom.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports the row's current position in the adapter.
 */
internal class PrescriptionClickListener2(private val adapter: PrescriptionAdapter2, private val holder: RecyclerView.ViewHolder) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        adapter.onItemClicked.let { it(holder.adapterPosition) }
    }
}
