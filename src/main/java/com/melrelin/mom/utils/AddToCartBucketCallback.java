package com.melrelin.mom.utils;

import com.melrelin.mom.api.response.AvailabilityResponse;
import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues;
import com.melrelin.mom.models.AvailabilityLogModel_ToBePassedOnOtherRequests;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Once the delivery buckets are loaded, adds the medicine whose availability was just checked
 * (not as a search add), logged under the availability's uuid; AddToCartObserver finishes it.
 */
class AddToCartBucketCallback implements Function1<ArrayList<MyraOrderedDeliveryBucketsValues>, Unit> {
    final CartManager.AvailableMedicineCallback apiCallback;
    final AvailabilityResponse availabilityResponse;

    AddToCartBucketCallback(CartManager.AvailableMedicineCallback apiCallback, AvailabilityResponse availabilityResponse) {
        this.apiCallback = apiCallback;
        this.availabilityResponse = availabilityResponse;
    }

    @Override
    public Unit invoke(ArrayList<MyraOrderedDeliveryBucketsValues> deliveryBuckets) {
        AvailabilityLogModel_ToBePassedOnOtherRequests logModel = new AvailabilityLogModel_ToBePassedOnOtherRequests(
                availabilityResponse.getUuid(), apiCallback.availabilityLogModel.getSource());
        apiCallback.cartManager.addToCartV2(apiCallback.medicine, apiCallback.quantity, false, logModel)
                .subscribe(new AddToCartObserver(this, deliveryBuckets));
        return Unit.INSTANCE;
    }
}
