package com.melrelin.mom.utils;

import com.melrelin.mom.models.Order;

import io.reactivex.ObservableEmitter;

/**
 * Finishes a v2 quantity change as AddToCartObserver2 finishes an add, except that the v2 cart
 * listeners hear of the changed quantity.
 */
class ChangeQuantityObserver extends AddToCartObserver2 {

    ChangeQuantityObserver(CartManager cartManager, long dvId, ObservableEmitter<Order> emitter) {
        super(cartManager, dvId, emitter);
    }

    @Override
    void tell(CartManager.CartListnerV2 listener, Order order) {
        listener.onItemQuantityChanged(order, dvId);
    }
}
