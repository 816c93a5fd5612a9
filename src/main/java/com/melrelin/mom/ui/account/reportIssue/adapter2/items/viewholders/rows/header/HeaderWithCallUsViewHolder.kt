/*
 * View holder for a header row with a call-us button. init attaches a HeaderCallUsClickListener to
 * the button's LinearLayout root. bind stores model.data as a
 * ReportIssueModelHeaderWithCallUsButtonBasedOnUi and shows its headerText, and the listener reads
 * the stored model's phoneNumber when tapped.
 */
package com.melrelin.mom.ui.account.reportIssue.adapter2.items.viewholders.rows.header

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.R
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelBasedOnUi
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelHeaderWithCallUsButtonBasedOnUi
import com.melrelin.mom.views.MyraTextView

class HeaderWithCallUsViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    companion object {
        val singleton = HeaderWithCallUsFactory();
    }

    init {
        itemView.findViewById<LinearLayout>(R.id.ll_report_issue_option_item_header_call_us_root).setOnClickListener(
                HeaderCallUsClickListener(
                        this,
                        itemView
                )
        );
    }

    fun bind(model: ReportIssueModelBasedOnUi) {
        this.model = model.data as ReportIssueModelHeaderWithCallUsButtonBasedOnUi;
        itemView.findViewById<MyraTextView>(R.id.tv_report_issue_option_item_header).setText( this.model!!.headerText );
    }

    /**
     * Its null initializer runs after init in declaration order, which does no harm because init
     * only creates the listener; from then on only bind sets it.
     */
    var model: ReportIssueModelHeaderWithCallUsButtonBasedOnUi? = null
        private set;
}
