/*
 * Shows the cart's order buckets as separate deliveries and lets the user merge them into one. The
 * caller sets mContext and orderBucketsHashMap, then calls bindView, which wires the combine
 * button and runs updateSlotInfo. updateSlotInfo writes the delivery count, asks
 * MyraCheckoutPropertiesManager whether to show the combine button, and rebuilds one view per
 * bucket. Confirming the combine dialog runs combineOrderBuckets, which merges the buckets, stores
 * the result in CartManager2 and refreshes the view through updateSlotInfo.
 */
package com.melrelin.mom.ui.cart.v2.cartItemViews

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.melrelin.mom.R
import com.melrelin.mom.ui.cart.v2.availability.CartManager2
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModels_ContainerToShowOnView
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesManager
import com.melrelin.mom.utils.updateOrdersInfoAndPostEvent
import com.melrelin.mom.views.MyraTextView
import java.util.TreeMap

class CombinedDeliveriesManager {

    /**
     * Used to inflate layouts and build the dialog; it must be set before bindView, because
     * reading an unset lateinit property throws.
     */
    lateinit var mContext: Activity
    lateinit var mView: View

    /**
     * Buckets keyed by Int in ascending key order; combineOrderBuckets replaces this map with one
     * that holds a single bucket.
     */
    lateinit var orderBucketsHashMap: TreeMap<Int, CartItemModels_ContainerToShowOnView>

    /**
     * Visibility is set only inside the callback, so the combine button keeps its current state
     * until the properties arrive.
     */
    fun loadCheckoutProperties() {
        MyraCheckoutPropertiesManager.getInstance().loadProperties({
            if (it.is_combined_deliveries_enabled) {
                mView.findViewById<MyraTextView>(R.id.tv_cart_items_combine).visibility =
                    View.VISIBLE
            } else {
                mView.findViewById<MyraTextView>(R.id.tv_cart_items_combine).visibility = View.GONE
            }
            mView.requestLayout()
        })
    }

    // Keeps the last bucket with delivery scheduling enabled and moves the items of all other buckets into it
    public fun combineOrderBuckets() {
        // Because a TreeMap iterates in ascending key order, op ends as the highest key whose
        // bucket has scheduling enabled. For keys 1, 2 and 3 with scheduling on 1 and 2, op
        // becomes 2.
        var dsEnabledBuckets = TreeMap<Int, CartItemModels_ContainerToShowOnView>()
        var selectedBuckets = TreeMap<Int, CartItemModels_ContainerToShowOnView>()
        var op = -1

        for ((k, v) in orderBucketsHashMap) {

            if (v.bucketData.isDeliverySchedulingEnabled) {
                op = k
                dsEnabledBuckets.put(k, v)
            }

        }

        // With no scheduling-enabled bucket, op stays -1 and nothing is changed.
        if (dsEnabledBuckets.isEmpty()) {
            return
        }

        for ((h, uy) in orderBucketsHashMap) {
            if (op == h) {
                selectedBuckets.put(h, uy)
                break
            }
        }

        // Removing op first means the loop below sees only the other buckets. In the example,
        // bucket 2 receives the items of buckets 1 and 3, and the map becomes {2}.
        orderBucketsHashMap.remove(op)

        for ((k, v) in orderBucketsHashMap) {

            if (!selectedBuckets.containsKey(k)) {
                selectedBuckets.get(op)!!.itemData.addAll(v.itemData)
            }
        }
        orderBucketsHashMap = selectedBuckets


        // CartManager2 and its state object both receive the merged map, and
        // setPreviousOrderBucketsHashMap runs only after the new map is stored.
        if (CartManager2.getInstance() != null) {
            CartManager2.getInstance()!!.bucketContainers = orderBucketsHashMap
            CartManager2.getInstance()!!.stateObject.orderBucketsHashMap = orderBucketsHashMap
            CartManager2.getInstance()!!.stateObject.setPreviousOrderBucketsHashMap()
        }
        updateOrdersInfoAndPostEvent(orderBucketsHashMap)
        // Refreshes the count text, which now shows one delivery, and redraws the single remaining
        // bucket.
        updateSlotInfo()
    }

    /**
     * Returns true only when there are at least two buckets and one of them has scheduling
     * enabled. The parameter shadows the field, so the field is not read.
     */
    fun hasDeliverySchedulingEnabled(orderBucketsHashMap: TreeMap<Int, CartItemModels_ContainerToShowOnView>): Boolean {
        if (orderBucketsHashMap.size > 1) {
            for ((t, u) in orderBucketsHashMap) {
                if (u.bucketData.isDeliverySchedulingEnabled) {
                    return true
                }
            }
        }
        return false
    }

    public fun bindView(mView: View) {
        this.mView = mView
        mView.findViewById<MyraTextView>(R.id.tv_cart_items_combine)
            .setOnClickListener { showCombineDialog() }
        updateSlotInfo()
    }


    fun renderBucketViews() {
        // Clearing first keeps repeated calls, such as the one after a merge, from stacking
        // duplicate bucket views.
        mView.findViewById<LinearLayout>(R.id.ll_cart_medicine_container).removeAllViews()

        orderBucketsHashMap.keys.forEach {

            var itemView = mContext.layoutInflater.inflate(
                R.layout.item_cart_medicine_view_holder, null
            )

            val orderBucketData11 = orderBucketsHashMap.get(it)!!

            // ContainerViewFactory builds the view holder for each bucket, and the views are added
            // in ascending key order.
            var viewHolider = ContainerViewFactory.createContainerView(
                mContext, orderBucketData11
            )

            viewHolider.bindView(itemView)
            mView.findViewById<LinearLayout>(R.id.ll_cart_medicine_container).addView(itemView)
        }
    }

    fun showCombineDialog() {


        MyraCheckoutPropertiesManager.getInstance().loadProperties({ ccmCheckoutProperties ->

            var alertDialog: AlertDialog? = null
            val builder: AlertDialog.Builder = AlertDialog.Builder(mContext)



            // Get the layout inflater
            val inflater = mContext.layoutInflater
            val dialogLayout = inflater.inflate(R.layout.item_cart_combile_delivery_dialog, null)
            builder.setView(dialogLayout)
            // The dialog is created before the listeners are attached, so both buttons can dismiss
            // it.
            alertDialog = builder.create()
            var msg = ccmCheckoutProperties.dialog_combined_deliveries_confirmation.pre_text

            if (ccmCheckoutProperties.dialog_combined_deliveries_confirmation.show_hours) {

                // Takes the largest whole number of hours over buckets that have a time. Integer
                // division drops the remainder, so 90 and 150 minutes give 1 and 2, and the text
                // shows 2. Buckets with a null time are skipped, and if every time is null the
                // text shows 0.
                var minm = 0
                for ((k, v) in orderBucketsHashMap) {
                    if (v.bucketData.timeInMinutes != null) {
                        if (minm < v.bucketData.timeInMinutes!! / 60) {
                            minm = v.bucketData.timeInMinutes!! / 60
                        }
                    }
                }
                msg += " " + minm + " " + ccmCheckoutProperties.dialog_combined_deliveries_confirmation.post_text
            }
            dialogLayout.findViewById<MyraTextView>(R.id.tv_cart_combine_deliveries)
                .also { it.text = msg }


            dialogLayout.findViewById<MyraTextView>(R.id.tv_cart_combine_deliveries_confirm)
                .setOnClickListener {
                    alertDialog?.dismiss()
                    combineOrderBuckets()
                }


            dialogLayout.findViewById<MyraTextView>(R.id.tv_cart_combine_deliveries_cancel)
                .setOnClickListener { alertDialog?.dismiss() }

            alertDialog?.show()
        })

    }

    fun updateSlotInfo() {
        mView.findViewById<MyraTextView>(R.id.tv_cart_items_slot_info)
            .also { it.text = "This order has been split into " + "${orderBucketsHashMap.size} deliveries" }



        // Runs after the count text is written; the button visibility is updated later, when the
        // properties callback fires.
        loadCheckoutProperties()
        renderBucketViews()
    }
}
