/*
 * Turns the product view's action events into calls to the holder's callback: each of the four
 * events passes the medicine on with a matching Action code, and packing clicks are reported as
 * EDIT.
 */
package com.melrelin.mom.ui.search_medicine.suggestion

import com.melrelin.mom.models.Medicine
import com.melrelin.mom.ui.search_medicine.models.Action
import com.melrelin.mom.views.ProductView

class MedicineActionListener(private val holder: MedicineViewHolder)
    : ProductView.ProductActionListener{
    override fun onRemove(mMedicine: Medicine) {
        holder.callBack(mMedicine, Action().apply { mAction = REMOVE })
    }

    override fun onNotify(mMedicine: Medicine) {
        holder.callBack(mMedicine,Action().apply { mAction = NOTIFY_USER })

    }

    override fun onAdd(mMedicine: Medicine) {
        holder.callBack(mMedicine,Action().apply { mAction = ADD })

    }

    override fun onPackingClick(mMedicine: Medicine) {
        holder.callBack(mMedicine, Action().apply { mAction= EDIT })
    }

}
