/*
 * Runs once the checkout properties arrive and shows Home's checkout bar with a count captured
 * when the action was made. The properties themselves are not read.
 */
package com.melrelin.mom.activities;

import android.view.View;

import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesValues;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shows Home's checkout bar with the cart's item count once the checkout properties are loaded.
 */
class UpdateCartCountAction implements Function1<MyraCheckoutPropertiesValues, Unit> {
    final HomeActivity.HomeCartCountCallbacks outer;
    final int totalItemsInCart;

    UpdateCartCountAction(HomeActivity.HomeCartCountCallbacks callbacks, int totalItemsInCart) {
        this.outer = callbacks;
        this.totalItemsInCart = totalItemsInCart;
    }

    @Override
    public Unit invoke(MyraCheckoutPropertiesValues values) {
        outer.activity.vCheckout.setVisibility(View.VISIBLE);
        // The count shown is the value captured at construction, turned into text; for example, 3
        // items show as "3".
        outer.activity.tvCartCount.setText(String.valueOf(totalItemsInCart));
        return null;
    }
}
