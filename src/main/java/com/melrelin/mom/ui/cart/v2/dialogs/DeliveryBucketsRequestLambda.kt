/*
 * Five-argument callback that shows the owner's progress dialog and then loads delivery bucket
 * properties. It passes along a DeliveryBucketsLambda carrying the response, medicine, position,
 * log model and activity; invoke only forwards to loadDeliveryBuckets.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

import android.app.Activity
import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.models.AvailabilityLogModel_ToBePassedOnOtherRequests
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.utils.MyraOrderedDeliveryBucketsManager

internal class DeliveryBucketsRequestLambda(
	val owner: MedicineAvailabilityDialogPresenter,
): Function5<AvailabilityResponse, Medicine, Int, AvailabilityLogModel_ToBePassedOnOtherRequests, Activity, Unit> {

	fun loadDeliveryBuckets(
		availabilityResponse: AvailabilityResponse,
		mMedicine: Medicine,
		i: Int,
		availabilityLogModel_ToBePassedOnOtherRequests: AvailabilityLogModel_ToBePassedOnOtherRequests,
		mActivity: Activity,
	) {
		// The progress dialog is shown before the load is started, so it is visible while the
		// buckets are fetched.
		owner.showProgressDialog()
		// Passing this lets the bucket callback reach the presenter through owner.
		MyraOrderedDeliveryBucketsManager.getInstance().loadProperties(
			DeliveryBucketsLambda(
				this,
				availabilityResponse,
				mActivity,
				i,
				availabilityLogModel_ToBePassedOnOtherRequests,
				mMedicine
			)
		)
	}

	override fun invoke(
		availabilityResponse: AvailabilityResponse,
		mMedicine: Medicine,
		i: Int,
		availabilityLogModel_ToBePassedOnOtherRequests: AvailabilityLogModel_ToBePassedOnOtherRequests,
		mActivity: Activity,
	) {
		loadDeliveryBuckets(availabilityResponse, mMedicine, i, availabilityLogModel_ToBePassedOnOtherRequests, mActivity)
	}

}
