/*
 * Contract for the view that shows medicines, location and delivery buckets, with loading,
 * cart-change and list-clearing hooks, extending LifecycleHandler.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues
import com.melrelin.mom.base.LifecycleHandler
import com.melrelin.mom.models.Location
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.models.Order

interface SearchMedicineView : LifecycleHandler {
    fun showLocation(location: Location)
    fun showMedicines(itemsList: ArrayList<Medicine>)
    fun updateLocationView(location: Location)
    fun showMessage(message: String)
    /**
     * Maps an availability response to a delivery bucket. The result may be null.
     */
    fun toDeliveryBucket(response: AvailabilityResponse): MyraOrderedDeliveryBucketsValues?
    fun showDeliveryBuckets(mBuckets: ArrayList<MyraOrderedDeliveryBucketsValues>)
    fun showLoading()
    fun hideLoading()
    /**
     * The cart may be null, so implementations must handle a missing order.
     */
    fun onCartChanged(cart: Order?)
    fun clearList()
}
