/*
 * Turns product-row events into calls of the owning SkuListViewHolder's callback. Each handler
 * writes an Action into the bound component's attributes.medicine_action, set to REMOVE,
 * NOTIFY_USER, ADD or EDIT. It then passes that same component to the callback, so the receiver
 * tells the events apart by reading medicine_action. The component is read from the owner when the
 * event fires, so it is the one from the latest bind.
 */
package com.melrelin.mom.home.adapter.viewholder

import com.melrelin.mom.models.Medicine
import com.melrelin.mom.ui.search_medicine.models.Action
import com.melrelin.mom.views.ProductView

class ProductActionListener internal constructor(private val owner: SkuListViewHolder) : ProductView.ProductActionListener {
    /**
     * If attributes is null, no action is written but the callback still runs, carrying whatever
     * medicine_action an earlier event left there.
     */
    override fun onRemove(mMedicine: Medicine) {
        val component = owner.component
        if (component != null) {
            val attributes = component.attributes
            if (attributes != null) {
                val action = Action()
                action.mAction = action.REMOVE
                attributes.medicine_action = action
            }
        }
        val callback = owner.callback
        // Throws if the owner was never bound; SkuListViewHolder.bind sets component before it
        // attaches this listener.
        val component1 = owner.component!!
        callback(component1)
    }

    override fun onNotify(mMedicine: Medicine) {
        val component = owner.component
        if (component != null) {
            val attributes = component.attributes
            if (attributes != null) {
                val action = Action()
                action.mAction = action.NOTIFY_USER
                attributes.medicine_action = action
            }
        }
        val callback = owner.callback
        val component1 = owner.component!!
        callback(component1)
    }

    override fun onAdd(mMedicine: Medicine) {
        val component = owner.component
        if (component != null) {
            val attributes = component.attributes
            if (attributes != null) {
                val action = Action()
                action.mAction = action.ADD
                attributes.medicine_action = action
            }
        }
        val callback = owner.callback
        val component1 = owner.component!!
        callback(component1)
    }

    /**
     * A tap on the packing is reported as an EDIT action.
     */
    override fun onPackingClick(mMedicine: Medicine) {
        val component = owner.component
        if (component != null) {
            val attributes = component.attributes
            if (attributes != null) {
                val action = Action()
                action.mAction = action.EDIT
                attributes.medicine_action = action
            }
        }
        val callback = owner.callback
        val component1 = owner.component!!
        callback(component1)
    }
}
