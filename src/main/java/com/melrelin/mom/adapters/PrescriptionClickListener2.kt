package com.melrelin.mom.adapters

import android.view.View

/**
 * Reports the position captured when the row was last bound.
 */
internal class PrescriptionClickListener2(private val adapter: PrescriptionAdapter2, private val position: Int) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        adapter.onItemClicked.let { it(position) }
    }
}
