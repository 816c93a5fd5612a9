package com.melrelin.mom.ui.search_medicine.models

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.models.Medicine

/**
 * Similar items offered for one drug variation, with the availability result and delivery bucket
 * they were built from. mSuggestionDvID is the variation the items stand in for.
 */
class Suggestion {
    var mSuggestion: ArrayList<Medicine> = ArrayList()
    var mSuggestionDvID: Long? = null
    var mSuggestionsText: String? = null
    var mDeliveryType: String? = null
    var mFulfilmentText: String? = null
    var mAvailability: AvailabilityResponse? = null
    var mDeliveryBucket: MyraOrderedDeliveryBucketsValues? = null
}
