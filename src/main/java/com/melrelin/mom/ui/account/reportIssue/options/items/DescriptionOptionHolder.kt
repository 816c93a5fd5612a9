/*
 * Binds a report-issue option row showing the option's value and its description. create inflates
 * the with-description layout, the constructor sets a DescriptionOptionClickListener on the whole
 * row once, and bind stores the option that this listener posts on tap.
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

class DescriptionOptionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Read by the listener at tap time, so a recycled holder reports the option it was last bound
     * to.
     */
    var option: ReportIssueHomeOptionBasedOnUi? = null
        private set

    init {
        itemView.setOnClickListener(DescriptionOptionClickListener(this))
    }

    fun bind(reportIssueModelBasedOnUi: ReportIssueModelBasedOnUi) {

        // Throws ClassCastException unless the adapter routes only option models to this holder.
        val option = reportIssueModelBasedOnUi.data as ReportIssueHomeOptionBasedOnUi

        this.option = option

        with(itemView) {

            findViewById<MyraTextView>(R.id.tv_report_issue_options_item).text = option.value

            findViewById<MyraTextView>(R.id.tv_report_issue_options_item_description).text = option.description.toString()
        }
    }

    companion object DescriptionOptionFactory {

        fun create(parent: ViewGroup): DescriptionOptionHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_report_issue_options_item_with_description, parent, false)

            return DescriptionOptionHolder(itemView)
        }
    }
}
