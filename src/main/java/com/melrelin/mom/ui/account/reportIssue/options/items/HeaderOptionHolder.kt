/*
 * Binds a header-style report-issue option row that shows only the option's value as text. create
 * inflates the header layout, the constructor hooks a HeaderOptionClickListener to the whole row
 * once, and bind records the option that the listener later posts.
 */
package com.melrelin.mom.ui.account.reportIssue.options.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueHomeOptionBasedOnUi
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelBasedOnUi
import com.melrelin.mom.views.MyraTextView

class HeaderOptionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var option: ReportIssueHomeOptionBasedOnUi? = null
        private set

    init {
        itemView.setOnClickListener(HeaderOptionClickListener(this))
    }

    fun bind(reportIssueModelBasedOnUi: ReportIssueModelBasedOnUi) {

        // Throws ClassCastException if the model's data is not an option, so the adapter must send
        // only option models here.
        val option = reportIssueModelBasedOnUi.data as ReportIssueHomeOptionBasedOnUi

        this.option = option

        with(itemView) {

            findViewById<MyraTextView>(R.id.tv_report_issue_options_item).text = option.value
        }
    }

    companion object HeaderOptionFactory {

        fun create(parent: ViewGroup): HeaderOptionHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_report_issue_options_item_with_header, parent, false)

            return HeaderOptionHolder(itemView)
        }
    }
}
