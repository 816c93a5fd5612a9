/*
 * Runs once delivery buckets arrive for an availability check: sorts them by delivery time, stores
 * them on the presenter, logs them to Crashlytics, then resumes availability processing with the
 * values captured when the check began.
 */
package com.melrelin.mom.ui.search_medicine

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.utils.kotlinExtensions.toJSONString

class BucketsLoadedAction
    (private val presenter: SearchMedicinePresenterImpl,
     private val logTag: String,
     private val response: AvailabilityResponse,
     private val medicine: Medicine,
     private val quantity: Int,
     private val isSuggestion: Boolean,
     private val logModel: AvailabilityLogModel) : kotlin.Function1<ArrayList<MyraOrderedDeliveryBucketsValues>, Unit> {
    override fun invoke(buckets: ArrayList<MyraOrderedDeliveryBucketsValues>) {
        onBucketsLoaded(buckets)
    }

    private fun onBucketsLoaded(buckets: ArrayList<MyraOrderedDeliveryBucketsValues>) {
        // Lists of zero or one bucket need no sorting; larger ones end up ascending by
        // delivery_time_in_minutes, so 90, 30, 60 becomes 30, 60, 90.
        if (buckets.size > 1) {
            buckets.sortWith(DeliveryBucketComparator())
        }
        presenter.deliveryBuckets = buckets
        FirebaseCrashlytics.getInstance().log(
            presenter.logTag + " $logTag mBuckets loaded success " + buckets.toJSONString())
        presenter.processAvailability(response, medicine, quantity, isSuggestion, logModel)
    }
}
