/*
 * Runs once checkout properties arrive and then loads delivery-bucket config. With both, it builds
 * a single-item bucket map for the presenter's medicine from the captured order and availability
 * response, and turns it into a dialog model. It then shows the presenter's OK dialog under the
 * quantity_changed title. Order, response, position and the request log are held as fields so they
 * still exist when the nested callback fires.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.models.AvailabilityLogModel_ToBePassedOnOtherRequests
import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.cart.v2.availability.CartUtils
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesValues
import com.melrelin.mom.utils.MyraOrderedDeliveryBucketsManager
import com.melrelin.mom.utils.updateAvailabilityDialogTitle

internal class QuantityPropertiesLambda(
    private val presenter: MedicineAvailabilityDialogPresenter,
    private val order: Order,
    private val response: AvailabilityResponse,
    private val position: Int,
    private val requests: AvailabilityLogModel_ToBePassedOnOtherRequests
) : (MyraCheckoutPropertiesValues) -> Unit {
    override fun invoke(ccmCheckoutProperties: MyraCheckoutPropertiesValues) {
        // This inner lambda closes over ccmCheckoutProperties, so both config sets reach
        // createAddressChangedModel. It passes true and the presenter's OK and cancel callbacks to
        // the dialog.
        val onGotProperties: (ArrayList<MyraOrderedDeliveryBucketsValues>) -> Unit = { orderDeliveryBucketsCCM ->
            val orderBucketsHashMapForDialog =
                CartUtils.buildSingleItemBucketMap(
                    presenter.medicine.mId,
                    order, response, orderDeliveryBucketsCCM
                )
            val addressChangedModel = CartUtils.createAddressChangedModel(
                orderBucketsHashMapForDialog,
                ccmCheckoutProperties
            )
            updateAvailabilityDialogTitle(
                "quantity_changed",
                addressChangedModel,
                ccmCheckoutProperties
            )
            presenter.showOkGotItDialog(
                addressChangedModel, response, position, requests,
                true,
                presenter.onOkGotItCallback,
                presenter.onCancelCallback
            )
        }
        // invoke returns before the dialog appears; it is shown only after the bucket config has
        // loaded.
        MyraOrderedDeliveryBucketsManager.getInstance().loadProperties(onGotProperties)
    }
}
