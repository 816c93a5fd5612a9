/*
 * Groups an image list, a position and a per-image deletion callback into one holder.
 */
package com.melrelin.mom.ui.account.reportIssue.submit.images.deletion

import com.melrelin.mom.ui.account.reportIssue.submitForm.adapter.ReportIssueSubmitFormImagesListAdapterModel
import java.util.ArrayList

/**
 * A plain class, not a data class, so instances compare by identity rather than content.
 */
class ReportIssueSubmitImagesHolder(
    val images: ArrayList<ReportIssueSubmitFormImagesListAdapterModel>,
    val position: Int,
    val onImageDeleted: (image: ReportIssueSubmitFormImagesListAdapterModel) -> Unit
)
