/*
 * Tells DiffUtil how rows of the report-issue list match, keyed on the concrete type of each row's
 * data payload. Identity comes from a key for each type: the string itself, an option's id, a
 * ticket's ticket_id or a header's headerText. Contents are never reported equal, so every matched
 * row is rebound on each update.
 */
package com.melrelin.mom.ui.account.reportIssue.adapter2

import androidx.recyclerview.widget.DiffUtil

import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueHomeOptionBasedOnUi
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelAlreadyReportedIssueResponseTicket
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelBasedOnUi
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelHeaderWithCallUsButtonBasedOnUi

class ReportIssueDiffCallback(
    private val newItems: ArrayList<ReportIssueModelBasedOnUi>,
    private val oldItems: ArrayList<ReportIssueModelBasedOnUi>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newItem = newItems[newItemPosition]
        val oldItem = oldItems[oldItemPosition]

        // When both rows carry data, they match only if both payloads are the same listed kind and
        // their keys are equal. Mixed kinds, or a kind not listed, fall through to false. For
        // example, a String payload never matches an option payload.
        if (oldItem.data != null && newItem.data != null) {
            if (oldItem.data is String && newItem.data is String) {
                val old_id = oldItem.data as String
                val new_id = newItem.data as String

                return old_id.contentEquals(new_id)
            } else if (oldItem.data is ReportIssueHomeOptionBasedOnUi && newItem.data is ReportIssueHomeOptionBasedOnUi) {
                val old_data = oldItem.data as ReportIssueHomeOptionBasedOnUi
                val new_data = newItem.data as ReportIssueHomeOptionBasedOnUi

                return old_data.id == new_data.id

            } else if (oldItem.data is ReportIssueModelAlreadyReportedIssueResponseTicket
                && newItem.data is ReportIssueModelAlreadyReportedIssueResponseTicket) {
                val old_data = oldItem.data as ReportIssueModelAlreadyReportedIssueResponseTicket
                val new_data = newItem.data as ReportIssueModelAlreadyReportedIssueResponseTicket

                return old_data.ticket_id == new_data.ticket_id

            } else if (oldItem.data is ReportIssueModelHeaderWithCallUsButtonBasedOnUi
                && newItem.data is ReportIssueModelHeaderWithCallUsButtonBasedOnUi
            ) {
                val old_data = oldItem.data as ReportIssueModelHeaderWithCallUsButtonBasedOnUi
                val new_data = newItem.data as ReportIssueModelHeaderWithCallUsButtonBasedOnUi

                return old_data.headerText == new_data.headerText

            }
        } else {
            // If either side has null data, only type is compared. So two rows of the same type
            // without a payload count as the same item, even at different positions.
            return oldItem.type == newItem.type
        }

        return false
    }

    /**
     * Always false, so DiffUtil reports a change for each matched pair and RecyclerView rebinds
     * it.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return false
    }


}
