/*
 * Callback that receives the loaded delivery buckets and acts on each bucket whose name equals the
 * response's delivery type.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import android.app.Activity
import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.models.AvailabilityLogModel_ToBePassedOnOtherRequests
import com.melrelin.mom.models.Medicine
import java.util.ArrayList

internal class DeliveryBucketsLambda(
	private val holder: DeliveryBucketsRequestLambda,
	private val response: AvailabilityResponse,
	private val activity: Activity,
	private val position: Int,
	private val logModel: AvailabilityLogModel_ToBePassedOnOtherRequests,
	private val medicine: Medicine,
): Function1<ArrayList<MyraOrderedDeliveryBucketsValues>, Unit> {

	fun onBucketsLoaded(orderDeliveryBucketsCCM: ArrayList<MyraOrderedDeliveryBucketsValues>) {
		// If no bucket name matches, the loop finishes without calling the owner at all.
		for (buckets in orderDeliveryBucketsCCM) {
			if (buckets.bucket_name == response.deliveryType) {
				// A null isDeliverable counts as not deliverable, so it takes the removal path.
				if (buckets.isDeliverable ?: false) holder.owner.requestAvailability(
					activity,
					position,
					response,
					logModel
				) else {
					val medicine1 = medicine

					// Clears availability, fulfilment text and bucket on the passed medicine
					// itself (medicine1 is the same reference) before the owner removes it from
					// the cart.
					medicine1.mAvailabilityResponse = null
					medicine1.mFulfilmentText = null
					medicine1.deliveryBucket = null

					holder.owner.removeItemFromCart2(medicine1, logModel)
					holder.owner.runOnUi()
				}
			}
		}
	}

	override fun invoke(buckets: ArrayList<MyraOrderedDeliveryBucketsValues>) {
		onBucketsLoaded(buckets)
	}

}
