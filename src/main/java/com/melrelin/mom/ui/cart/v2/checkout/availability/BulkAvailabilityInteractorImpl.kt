/*
 * Fetches bulk medicine availability and time-slot availability from the app's API service and
 * reports the results through AvailabilityInteractor listeners. Each request is subscribed on the
 * RxJava io scheduler and wired to a success callback class and an error callback class. Time-slot
 * fetching first fills in a default type parameter, then calls one of two private endpoints.
 */
package com.melrelin.mom.ui.cart.v2.checkout.availability

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.MyraApplication
import com.melrelin.mom.api.response.BulkAvailabilityResponse
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModel_TimeSlotAvailabilityInfo
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModelRequest
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.kotlinExtensions.toJSONString
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class BulkAvailabilityInteractorImpl : AvailabilityInteractor {
    /**
     * Requests slot details from a fixed URL with vehicle_id as the query parameter plus the given
     * map. The response is untyped, so TimeSlotJsonSuccessCallback converts it to the slot model
     * through JSON.
     */
    private fun fetchSlotAvailabilityDetails(
        vehicleId: Int,
        map: HashMap<String, String>,
        listener: AvailabilityInteractor.OnFinishedListener<CartItemModel_TimeSlotAvailabilityInfo>
    ) {
        CommonMethods.getTodaysDayInWeekAsPerMyraServer()

        val urlParamsString = "vehicle_id=$vehicleId"
        MyraApplication.mInstance.getApiService().genaralGetRequestString("https://api.shop.example/time-slot-service/slot_availability/details?$urlParamsString", map)
            .subscribeOn(Schedulers.io())
            .subscribe(TimeSlotJsonSuccessCallback(listener), TimeSlotJsonErrorCallback(listener))
    }

    private fun fetchTimeSlotAvailabilityFromApi(
        vehicleId: Int,
        map: HashMap<String, String>,
        listener: AvailabilityInteractor.OnFinishedListener<CartItemModel_TimeSlotAvailabilityInfo>
    ) {
        MyraApplication.mInstance.getApiService().getTimeSlotAvailability(vehicleId, map)
            .subscribeOn(Schedulers.io())
            .subscribe(TimeSlotInfoSuccessCallback(listener), TimeSlotInfoErrorCallback(listener))
    }

    override fun fetchBulkAvailability(request: CartItemsModelRequest, mOnFinishedListener: AvailabilityInteractor.OnFinishedListener<BulkAvailabilityResponse>) {
        // Logs the whole request as JSON before sending, so Crashlytics reports show which cart
        // was asked about.
        FirebaseCrashlytics.getInstance().log("CartItemsInteractor -  getBulkMedicineAvailability -  " + request.toJSONString())
        MyraApplication.mInstance.getApiService().getListOfMedicinesAvailability(request)
            .subscribeOn(Schedulers.io())
            .subscribe(BulkAvailabilitySuccessCallback("CartItemsInteractor - ", "getBulkMedicineAvailability - ", mOnFinishedListener), BulkAvailabilityErrorCallback(mOnFinishedListener))
    }

    fun fetchTimeSlotAvailability(vehicleId: Int, map: HashMap<String, String>?, mOnFinishedListener: AvailabilityInteractor.OnFinishedListener<CartItemModel_TimeSlotAvailabilityInfo>) {
        // A null map is replaced with a new empty one. A given map is changed in place, so the
        // caller's map gains "type" = "SCHEDULING" when it has no type key; an existing type is
        // kept.
        val requestMap = map ?: HashMap()
        if (!requestMap.containsKey("type"))
            requestMap["type"] = "SCHEDULING"

        // build flavor check: only the dev flavor uses the detailed slot endpoint
        val playStore = "playStore" == "dev"

        // With these literals the comparison is false, so requests go to
        // fetchTimeSlotAvailabilityFromApi.
        if (playStore)
            fetchSlotAvailabilityDetails(vehicleId, requestMap, mOnFinishedListener)
        else
            fetchTimeSlotAvailabilityFromApi(vehicleId, requestMap, mOnFinishedListener)
    }
}
