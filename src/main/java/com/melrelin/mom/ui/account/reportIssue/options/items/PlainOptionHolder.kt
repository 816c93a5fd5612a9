/*
 * Binds a plain report-issue option row that shows the option's value and nothing else. create
 * inflates the plain layout, the constructor sets a PlainOptionClickListener on the whole row
 * once, and bind saves the option for that listener to post when tapped.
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

class PlainOptionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var option: ReportIssueHomeOptionBasedOnUi? = null
        private set

    init {
        itemView.setOnClickListener(PlainOptionClickListener(this))
    }

    fun bind(reportIssueModelBasedOnUi: ReportIssueModelBasedOnUi) {

        // The cast throws ClassCastException for any model whose data is not an option.
        val option = reportIssueModelBasedOnUi.data as ReportIssueHomeOptionBasedOnUi

        this.option = option

        with(itemView) {

            findViewById<MyraTextView>(R.id.tv_report_issue_options_item).text = option.value

        }
    }

    companion object PlainOptionFactory {

        fun create(parent: ViewGroup): PlainOptionHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_report_issue_options_item, parent, false)

            return PlainOptionHolder(itemView)
        }
    }
}
