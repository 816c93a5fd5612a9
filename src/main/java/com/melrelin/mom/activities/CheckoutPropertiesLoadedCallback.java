/*
 * Chains two asynchronous loads. The checkout properties arrive as this function's argument, and
 * the delivery buckets are requested next. Only when both are in hand does HomeActivity check the
 * availability of the order captured at construction.
 */
package com.melrelin.mom.activities;

import com.melrelin.mom.api.response.MyraOrderedDeliveryBucketsValues;
import com.melrelin.mom.models.Order;
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesValues;
import com.melrelin.mom.utils.MyraOrderedDeliveryBucketsManager;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Once the checkout properties are loaded for the cart that just loaded on Home, loads the delivery
 * buckets and checks the cart's availability with both.
 */
class CheckoutPropertiesLoadedCallback implements Function1<MyraCheckoutPropertiesValues, Unit> {
    /**
     * The Home callbacks object; the activity whose availability check runs is reached through its
     * activity field.
     */
    final HomeActivity.HomeCartLoadedCallbacks outer;
    final Order order;

    CheckoutPropertiesLoadedCallback(HomeActivity.HomeCartLoadedCallbacks callbacks, Order order) {
        this.outer = callbacks;
        this.order = order;
    }

    @Override
    public Unit invoke(final MyraCheckoutPropertiesValues values) {
        // The inner callback captures these properties and the order, so the check uses the values
        // from this call together with whatever bucket list arrives.
        MyraOrderedDeliveryBucketsManager.Companion.getInstance().loadProperties(new Function1<ArrayList<MyraOrderedDeliveryBucketsValues>, Unit>() {
            @Override
            public Unit invoke(ArrayList<MyraOrderedDeliveryBucketsValues> deliveryBuckets) {
                outer.activity.checkCartAvailability(order, values, deliveryBuckets);
                return null;
            }
        });
        return null;
    }
}
