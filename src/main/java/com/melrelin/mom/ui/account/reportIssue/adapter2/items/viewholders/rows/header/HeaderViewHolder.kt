/*
 * View holder for a plain header row with no click handling; bind casts model.data to String and
 * puts it in the header text view, and null or non-String data throws.
 */
package com.melrelin.mom.ui.account.reportIssue.adapter2.items.viewholders.rows.header

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.melrelin.mom.R
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelBasedOnUi
import com.melrelin.mom.views.MyraTextView

class HeaderViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    companion object {
        val singleton = HeaderFactory();
    }

    fun bind(model: ReportIssueModelBasedOnUi) {
        itemView.findViewById<MyraTextView>(R.id.tv_report_issue_option_item_header).setText( model.data as String );
    }
}
