/*
 * Operations the search screen's interactor exposes; each async call reports through a
 * ResultObserver, some nullable where the caller may pass none.
 */
package com.melrelin.mom.ui.search_medicine

import com.melrelin.mom.api.response.AvailabilityResponse
import com.melrelin.mom.api.response.MyraBaseResponse
import com.melrelin.mom.api.response.SearchedMedicineData
import com.melrelin.mom.models.AvailabilityLogModel
import com.melrelin.mom.models.AvailabilityLogModel_ToBePassedOnOtherRequests
import com.melrelin.mom.models.Location
import com.melrelin.mom.models.Medicine
import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.search_medicine.models.SearchExtendedNote

interface SearchMedicineApi {

    fun searchMedicine2(query: String, callback: ResultObserver<SearchedMedicineData>)
    /**
     * SimilarItemsCallback and AvailabilityCallback both implement the observer type this call
     * takes.
     */
    fun checkAvailability(medicineId: Long, quantity: Int, from: Int, type: Int, logModel: AvailabilityLogModel, callback: ResultObserver<AvailabilityResponse>)
    fun addMedicine(medicine: Medicine, is_suggestion: Boolean, checkout_properties: AvailabilityLogModel_ToBePassedOnOtherRequests, callback: ResultObserver<Order>)
    /**
     * deleteItem takes no observer, so callers get no completion or error signal from it.
     */
    fun deleteItem(order_item_id: Long, checkOutPropertiesToBePassed: AvailabilityLogModel_ToBePassedOnOtherRequests)
    /**
     * MedicineActionHandler passes null here, and 0 as orderId when there is no cart order.
     */
    fun notifyUser2(medicineId: Long, orderId: Long, callback: ResultObserver<MyraBaseResponse>?)
    fun addOrderItem(order_item_id: Long, quantity: Int, checkOutPropertiesToBePassed: AvailabilityLogModel_ToBePassedOnOtherRequests, callback: ResultObserver<Order>?)
    fun updateLocation(location: Location, callback: ResultObserver<Location>?)
    fun addExtendedItem(extendedItem: SearchExtendedNote, callback: ResultObserver<SearchExtendedNote>)
}
