/*
 * Holds the report-issue home rows as LiveData; the presenter replaces the whole list on each
 * update.
 */
package com.melrelin.mom.ui.account.reportIssue.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelBasedOnUi

class ReportIssueHomeViewModel : ViewModel(){

    val reportItems: MutableLiveData<ArrayList<ReportIssueModelBasedOnUi>> = MutableLiveData()

}
