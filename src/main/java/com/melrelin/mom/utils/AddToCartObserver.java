/*
 * Finishes an add-to-cart request once the Order arrives. onNext records the availability
 * response, rebuilds the cart's bucket grouping and pushes it into the shared CartManager2 state,
 * tells every registered V2 cart listener, and then reports success through the callback's
 * listener. On error it clears the medicine's adding flag and reports a message instead.
 * Everything it touches is reached through bucketCallback and its apiCallback, so those must be
 * populated before the Order is emitted.
 */
package com.melrelin.mom.utils;

import com.melrelin.mom.api.response.AvailabilityResponse;
import com.melrelin.mom.models.Order;
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModel_CartItemAsPerCartScreen_Object;
import com.melrelin.mom.ui.cart.v2.availability.AvailabilityManager;
import com.melrelin.mom.ui.cart.v2.availability.CartManager2;
import com.melrelin.mom.ui.cart.v2.availability.CartUtils;
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

class AddToCartObserver implements Observer<Order> {
    final AddToCartBucketCallback bucketCallback;
    /**
     * Raw list of the cart items; it is passed to both CartUtils calls so the rebuilt buckets are
     * applied to the same items.
     */
    final ArrayList cartItems;

    AddToCartObserver(AddToCartBucketCallback bucketCallback, ArrayList cartItems) {
        this.bucketCallback = bucketCallback;
        this.cartItems = cartItems;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Order order) {
        // The medicine keeps the availability used for this add before any listener sees it.
        bucketCallback.apiCallback.medicine.mAvailabilityResponse = bucketCallback.availabilityResponse;

        ArrayList<AvailabilityResponse> availabilityResponseList = new ArrayList<>();
        // Without an AvailabilityManager, getCartItemsAsPerCartScreen receives an empty availability list.
        if (AvailabilityManager.Companion.getInstance() != null) {
            AvailabilityManager.Companion.getInstance().addAvailability(bucketCallback.availabilityResponse);
            availabilityResponseList = AvailabilityManager.Companion.getInstance().getAvailabilities();
        }

        // Buckets are built from the cart manager's current order plus the availabilities
        // collected above.
        CartItemModel_CartItemAsPerCartScreen_Object cartItemperOrderObject = CartUtils.Companion.getCartItemsAsPerCartScreen(bucketCallback.apiCallback.cartManager.mOrder, availabilityResponseList, cartItems);
        CartUtils.Companion.applyBucketTypes(cartItemperOrderObject.getOrderBucketsHashMap(), cartItems);
        // The rebuilt bucket map is published only when a CartManager2 instance exists; the rest
        // of onNext runs either way.
        if(CartManager2.Companion.getInstance() != null)
            CartManager2.Companion.getInstance().getStateObject().setOrderBucketsHashMap(cartItemperOrderObject.getOrderBucketsHashMap());

        if (bucketCallback.apiCallback.cartManager.cartListnerV2list != null) {
            for (CartManager.CartListnerV2 cartListnerV2 : bucketCallback.apiCallback.cartManager.cartListnerV2list){
                cartListnerV2.onItemAdded(order, bucketCallback.apiCallback.medicine.mId,bucketCallback.availabilityResponse);
            }
        }
        // Flags are updated before onSuccess so the listener sees the medicine as added and no
        // longer in progress.
        bucketCallback.apiCallback.medicine.isAdding = false;
        bucketCallback.apiCallback.medicine.isItemAddedToCart = true;
        bucketCallback.apiCallback.listener.onSuccess(bucketCallback.apiCallback.medicine);
    }

    @Override
    public void onError(Throwable e) {
        bucketCallback.apiCallback.medicine.isAdding = false;
        bucketCallback.apiCallback.listener.onFailure(MyraExceptionUtils.INSTANCE.getErrorMessage(e));
    }

    @Override
    public void onComplete() {

    }
}
