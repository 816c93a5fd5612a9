package com.melrelin.mom.ui.account.reportIssue.submitForm.models

/**
 * Body of the create-ticket request; attachments are the local paths of the chosen images.
 */
data class ReportIssueSubmitFormRequestModel(
    var name: String?,
    var customer_phone: String?,
    var subject: String?,
    var reason_id: Int,
    var priority: Int,
    var sale_order_id: String?,
    var type: String?,
    var status: Int,
    var source: Int,
    var description_from_cc: String?,
    var email: String?,
    var attachments: ArrayList<String>
)
