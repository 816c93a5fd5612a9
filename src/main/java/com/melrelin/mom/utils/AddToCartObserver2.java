package com.melrelin.mom.utils;

import com.melrelin.mom.api.response.CartInfoResponse;
import com.melrelin.mom.models.Order;
import com.melrelin.mom.utils.exceptions.MyraThrowableException;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Finishes a v2 add-to-cart call: the medicine stops being pending, the returned cart is broadcast
 * and the v2 cart listeners hear of the added item before the caller gets the cart. A failed
 * status reaches the caller as an error with the server's message.
 */
class AddToCartObserver2 implements Observer<CartInfoResponse> {
    final CartManager cartManager;
    final long dvId;
    final ObservableEmitter<Order> emitter;

    AddToCartObserver2(CartManager cartManager, long dvId, ObservableEmitter<Order> emitter) {
        this.cartManager = cartManager;
        this.dvId = dvId;
        this.emitter = emitter;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(CartInfoResponse response) {
        cartManager.onActionDone(dvId);
        if (!response.isSuccess()) {
            emitter.onError(new MyraThrowableException(response.mStatus.mMessage));
            return;
        }
        Order order = response.mOrder == null ? response.mOrders : response.mOrder;
        cartManager.broadcastCart(order);
        if (cartManager.cartListnerV2list != null) {
            for (CartManager.CartListnerV2 listener : cartManager.cartListnerV2list)
                tell(listener, order);
        }
        emitter.onNext(order);
        emitter.onComplete();
    }

    /** What the v2 cart listeners hear of this call. */
    void tell(CartManager.CartListnerV2 listener, Order order) {
        listener.onItemAdded(order, dvId);
    }

    @Override
    public void onError(Throwable e) {
        cartManager.onActionDone(dvId);
        emitter.onError(e);
    }

    @Override
    public void onComplete() {
    }
}
