/*
 * Adds a recommended medicine to the cart. A click sets the holder's add-to-cart state to 1. It
 * then asks CartManager to check availability and add the salable packing's loose quantity,
 * passing this listener's availability model and an AddToCartCallback. That callback reports back
 * through this listener's callback and medicine fields.
 */
package com.melrelin.mom.viewholders;

import android.view.View;

import com.melrelin.mom.adapters.CartRecommendationListener;
import com.melrelin.mom.models.AvailabilityLogModel;
import com.melrelin.mom.models.Medicine;
import com.melrelin.mom.utils.CartManager;

class RecommendationAddClickListener implements View.OnClickListener {
    final CartRecommendationListener callback;
    final AvailabilityLogModel model;
    final CartRecommendationsViewHolder holder;
    final Medicine medicine;

    RecommendationAddClickListener(CartRecommendationsViewHolder cartRecommendationsViewHolder, Medicine medicine, AvailabilityLogModel availabilityLogModel, CartRecommendationListener cartRecommendationListener) {
        this.holder = cartRecommendationsViewHolder;
        this.medicine = medicine;
        this.model = availabilityLogModel;
        this.callback = cartRecommendationListener;
    }

    @Override
    public void onClick(View view) {
        // The state is set before the request is issued, so it is in place before either callback
        // method can run.
        this.holder.setAddToCartState(1);
        // The quantity comes from getSalablePacking().getLooseQuantity(), and the literal 1 goes
        // in the next argument.
        CartManager.getInstance(this.holder.context).checkAvailabilityAndAddToCart(this.medicine, this.medicine.getSalablePacking().getLooseQuantity(), 1, this.model, new AddToCartCallback(this));
    }
}
