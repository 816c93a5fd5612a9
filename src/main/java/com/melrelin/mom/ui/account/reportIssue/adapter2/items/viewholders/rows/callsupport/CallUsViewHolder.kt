/*
 * View holder for the call-us row. Its init block attaches one CallSupportClickListener to the
 * call-us text view, and bind stores the row's phone number, which that listener reads when
 * tapped.
 */
package com.melrelin.mom.ui.account.reportIssue.adapter2.items.viewholders.rows.callsupport

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.R
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelBasedOnUi
import com.melrelin.mom.views.MyraTextView

class CallUsViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    companion object {
        val singleton = CallUsFactory();
    }
    /**
     * The listener is set once per holder; reused holders keep it and only the stored number
     * changes.
     */
    init {
        itemView.findViewById<MyraTextView>(R.id.tv_report_issue_options_item_call_us).setOnClickListener( CallSupportClickListener(
                this
        ) );
    }

    var phoneNumber: String? = null
        private set;

    fun bind(model: ReportIssueModelBasedOnUi) {
        // A null or non-String model.data throws here.
        phoneNumber = model.data as String;
    }
}
