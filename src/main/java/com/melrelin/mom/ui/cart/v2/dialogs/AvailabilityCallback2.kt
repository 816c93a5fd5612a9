/*
 * Handles the result of one availability request by comparing the new delivery type with the one
 * already stored on the presenter's medicine. With no stored response, it first loads delivery
 * bucket properties through BulkDeliveryCheck. If the delivery types match, it asks the presenter
 * for availability again. Otherwise it hands the response, the cart order and the position to
 * checkAvailability. Failed responses and thrown errors are shown on the UI thread.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.AvailabilityLogModel_ToBePassedOnOtherRequests
import com.melrelin.mom.ui.search_medicine.ResultObserver
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.MyraOrderedDeliveryBucketsManager
import com.melrelin.mom.models.Order
import kotlin.jvm.internal.Ref

class AvailabilityCallback2(
	internal val presenter: MedicineAvailabilityDialogPresenter,
	internal val logModel: AvailabilityLogModel,
	internal val position: Int,
) : ResultObserver<AvailabilityResponse> {

	override fun onNext(mResult: AvailabilityResponse) {
		if (mResult.isSuccess) {
			val response = mResult

			val prevDeliveryType = presenter.medicine.mAvailabilityResponse
			val order = CartManager.getInstance(presenter.activity).mOrder
			// Pairs the response uuid with the source of the incoming log model; every branch
			// below passes this pair on.
			val model = AvailabilityLogModel_ToBePassedOnOtherRequests(response.uuid, logModel.source)

			when {
				prevDeliveryType == null -> {
					// BulkDeliveryCheck gets this callback as its owner, plus the response, log
					// model and order, each wrapped in a Ref holder.
					MyraOrderedDeliveryBucketsManager.getInstance().loadProperties(
						BulkDeliveryCheck(
							this,
							Ref.ObjectRef<AvailabilityResponse>().also { it.element = response },
							Ref.ObjectRef<AvailabilityLogModel_ToBePassedOnOtherRequests>().also { it.element = model },
							Ref.ObjectRef<Order>().also { it.element = order }
						)
					)
				}

				prevDeliveryType.deliveryType == response.deliveryType -> {
					// With no activity, the matching-type branch does nothing.
					if (presenter.activity != null) presenter.requestAvailability(
						presenter.activity!!,
						position,
						response,
						model
					)
				}

				else -> {
					presenter.checkAvailability(
						response,
						order,
						position, model
					)
				}
			}
		} else {
			// Dialogs must be shown on the UI thread; a null activity skips the message entirely.
			presenter.activity?.runOnUiThread(ShowAvailabilityMessageTask(this, mResult))
		}
	}

	override fun onComplete() {}

	override fun onFailure(t: Throwable) {
		t.printStackTrace()
		presenter.activity?.runOnUiThread(ShowBulkErrorRunnable(this, t))
	}
}
