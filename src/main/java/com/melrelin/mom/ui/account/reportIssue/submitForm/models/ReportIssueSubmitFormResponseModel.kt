package com.melrelin.mom.ui.account.reportIssue.submitForm.models

import com.melrelin.mom.api.response.MyraBaseResponse

/**
 * Answer to the create-ticket request: only the status, inherited from MyraBaseResponse.
 */
class ReportIssueSubmitFormResponseModel : MyraBaseResponse()
