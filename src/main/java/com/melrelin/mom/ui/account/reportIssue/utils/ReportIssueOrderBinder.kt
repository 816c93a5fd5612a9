/*
 * Fills a report-issue order row from an Order: the header shows the id and time, and the body
 * lists item names and a footer summary. Only the first five items get rows, and the fifth row
 * also shows a "+N more" count for the rest. Every step looks views up by id inside itemView, so
 * the row layout must contain all of those ids.
 */
package com.melrelin.mom.ui.account.reportIssue.utils

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.melrelin.mom.R
import com.melrelin.mom.models.Order
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.views.MyraTextView

/**
 * Each view is made visible first so that a view bound earlier with an empty value does not stay
 * hidden. The dot is hidden if either value is empty.
 */
fun bindOrderHeader(displayId: String, timeStamp: String, itemView: View) {
    //Order Id
    val tvOrderId = itemView.findViewById<MyraTextView>(R.id.tv_report_issue_order_item_id)
    tvOrderId.visible()

    //Time Stamp
    val tvTimeStamp = itemView.findViewById<MyraTextView>(R.id.tv_report_issue_order_item_time)
    tvTimeStamp.visible()

    val viewDot = itemView.findViewById<View>(R.id.view_report_issue_order_items_dot)
    viewDot.visible()

    // For example, an empty displayId hides the id and the dot, but the id text is still set to
    // "#".
    if (displayId.isEmpty()) {
        itemView.findViewById<MyraTextView>(R.id.tv_report_issue_order_item_id).gone()
        itemView.findViewById<View>(R.id.view_report_issue_order_items_dot).gone()
    }

    if (timeStamp.isEmpty()) {
        itemView.findViewById<MyraTextView>(R.id.tv_report_issue_order_item_time).gone()
        itemView.findViewById<View>(R.id.view_report_issue_order_items_dot).gone()
    }

    tvTimeStamp.text = timeStamp
    tvOrderId.text = "#$displayId"


}

fun bindOrderItems(itemView: View, order: Order) {
    // Clearing first keeps a rebind from adding rows after the ones an earlier bind added.
    itemView.findViewById<LinearLayout>(R.id.ll_report_issue_order_item_root).removeAllViews()


    order.mOrderItems.forEachIndexed { index, orderItem ->

        if (index == 4) {
            val inflater = LayoutInflater.from(itemView.context)
            val view = inflater.inflate(R.layout.view_report_issue_order_item_with_more_button, null, false)

            val tvItem = view.findViewById<MyraTextView>(R.id.tv_report_issue_order_item_with_more_button)
            tvItem.text = orderItem.mMedicine.mFormattedName

            //Set the more textview
            val size = order.mOrderItems.size - 5
            if (size == 0) {
                view.findViewById<MyraTextView>(R.id.tv_view_more).gone()
            } else {
                view.findViewById<MyraTextView>(R.id.tv_view_more).visible()
                view.findViewById<MyraTextView>(R.id.tv_view_more).text = "+" + size + " more"

                // measure(0, 0) gives the label's unconstrained width before layout. The name's
                // max width is the screen width minus 32dp minus 1.5 times that width. For
                // example, a 1080px screen at density 3 with a 100px label gives 1080 - 96 - 150 =
                // 834px.
                view.findViewById<MyraTextView>(R.id.tv_view_more).measure(0, 0)
                val viewWidth = view.findViewById<MyraTextView>(R.id.tv_view_more).measuredWidth.toDouble()
                val maximumWidthAllowedForText = ((itemView.context.resources.displayMetrics.widthPixels) - (CommonMethods.pxFromDp(itemView.context, 32.0f))).toInt()
                view.findViewById<MyraTextView>(R.id.tv_report_issue_order_item_with_more_button).maxWidth = maximumWidthAllowedForText - (viewWidth * 1.5).toInt()
            }

            itemView.findViewById<LinearLayout>(R.id.ll_report_issue_order_item_root).addView(view)
            // This return skips only the rest of this item's lambda, and the loop goes on to the
            // next item.
            return@forEachIndexed
        }

        if (index < 4) {
            val inflater = LayoutInflater.from(itemView.context)
            val view = inflater.inflate(R.layout.view_report_issue_order_item, null, false)

            val tvItem = view.findViewById<MyraTextView>(R.id.tv_report_issue_order_item)
            tvItem.text = orderItem.mMedicine.mFormattedName

            itemView.findViewById<LinearLayout>(R.id.ll_report_issue_order_item_root).addView(view)
        }

    }

    val tvMrp = itemView.findViewById<MyraTextView>(R.id.tv_report_issue_order_items_footer_mrp)

    tvMrp.text = buildOrderSummary(order)
}

/**
 * Joins the parts with " | ". For example, an MRP of 250, 3 items and 1 prescription give "₹ 250 |
 * 3 Items | 1 Prescription". A zero MRP or no items leave out those parts.
 */
private fun buildOrderSummary(order: Order): String {
    var value = ""

    value += if (order.mTotalMrp.toDouble() > 0) {
        "\u20b9 " + order.mTotalMrp + " | "
    } else {
        ""
    }

    value += if (order.mOrderItems.size == 0) {
        ""
    } else {
        if (order.mOrderItems.size == 1)
            "1 Item"
        else
            order.mOrderItems.size.toString() + " Items"

    }


    value += if (order.mPrescriptions.size == 0) {
        ""
    } else {
        if (order.mPrescriptions.size == 1)
            " | 1 Prescription"
        else
            " | " + order.mPrescriptions.size.toString() + " Prescriptions"
    }

    return value
}
