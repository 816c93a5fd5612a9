/*
 * Receives the result of a bulk availability request made for one cart item and routes it. On a
 * successful response it picks the entry whose drug variation id matches the item and passes it to
 * the owner's updateItemAvailability, together with a request-log object built from that entry's
 * uuid and the model's source. An unsuccessful response or a thrown error is shown as a dialog on
 * the UI thread through the owner's activity. When that activity is null, no dialog is posted.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.api.response.BulkAvailabilityResponse
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.AvailabilityLogModel_ToBePassedOnOtherRequests
import com.melrelin.mom.models.Order
import com.melrelin.mom.models.OrderItem
import com.melrelin.mom.ui.cart.v2.checkout.availability.AvailabilityInteractor

internal class BulkAvailabilityCallback(
    val owner: CartItemDialogManager,
    val orderItem: OrderItem,
    val model: AvailabilityLogModel,
    val order: Order,
    val itemIndex: Int,
) : AvailabilityInteractor.OnFinishedListener<BulkAvailabilityResponse> {

    override fun onSuccess(mResult: BulkAvailabilityResponse) {
        if (mResult.isSuccess) {
            val list = mResult.availabilityInfo
            // parseLong throws NumberFormatException when mDrugVariationId is not a decimal long;
            // the parsed value is matched against each entry's drugVariationId.
            val id = java.lang.Long.parseLong(orderItem.mDrugVariationId)
            // firstOrNull returns the first match in list order, or null when no entry carries
            // this id.
            val availabilityResponse = list.firstOrNull { it.drugVariationId == id }
            readyToUpdateItemAvailability(availabilityResponse)
        } else {
            // Dialog work is posted to the UI thread because this callback may arrive on another
            // thread.
            owner.activity?.runOnUiThread { showDialog(mResult) }
        }
    }

    override fun onFailure(throwable: Throwable) {
        owner.activity?.runOnUiThread {
            ShowErrorDialogTask(
                this@BulkAvailabilityCallback,
                throwable
            ).run()
        }
    }

    override fun onComplete() {
        // Empty implementation
    }

    private fun readyToUpdateItemAvailability(availabilityResponse: AvailabilityResponse?) {
        val placeholder = "CartChangeQuantity_NULL"
        // With a null response the uuid falls back to the fixed placeholder text, so the log
        // object always gets a non-null id.
        val uuid = availabilityResponse?.uuid ?: placeholder
        val requests = AvailabilityLogModel_ToBePassedOnOtherRequests(
            uuid,
            model.source
        )
        owner.updateItemAvailability(
            order,
            orderItem,
            itemIndex,
            availabilityResponse!!,
            requests
        )
    }

    private fun showDialog(availabilityResponseError: BulkAvailabilityResponse) {
        ShowBulkMessageTask(
            this@BulkAvailabilityCallback,
            availabilityResponseError
        ).run()
    }
}
