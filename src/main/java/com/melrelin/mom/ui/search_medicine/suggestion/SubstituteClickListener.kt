/*
 * Sends taps on the view-substitute link to the holder's requestSubstitutes.
 */
package com.melrelin.mom.ui.search_medicine.suggestion

import android.view.View

class SubstituteClickListener(private val holder: MedicineViewHolder) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.requestSubstitutes()
    }
}
