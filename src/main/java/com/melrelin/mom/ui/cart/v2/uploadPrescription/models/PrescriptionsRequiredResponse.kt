/*
 * Response listing the cart items that need a prescription, plus two boolean display flags,
 * extending MyraBaseResponse.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.models

import com.melrelin.mom.api.response.MyraBaseResponse

data class PrescriptionsRequiredResponse(
    var items_requiring_prescription: ArrayList<PrescriptionRequiredItem>,
    var show_doc_consultation: Boolean,
    var show_prescription_upload: Boolean
):MyraBaseResponse() {
}
