/*
 * Default onImageDeleted callback that ignores the deleted image until newInstance supplies
 * another.
 */
package com.melrelin.mom.ui.account.reportIssue.fullScreenImage

import com.melrelin.mom.ui.account.reportIssue.submitForm.adapter.ReportIssueSubmitFormImagesListAdapterModel

object NoOpImageDeletedCallback : (ReportIssueSubmitFormImagesListAdapterModel) -> Unit {
    override fun invoke(it: ReportIssueSubmitFormImagesListAdapterModel) {
    }

}
