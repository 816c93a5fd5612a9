package com.melrelin.mom.utils;

import com.melrelin.mom.api.response.CartInfoResponse;
import com.melrelin.mom.models.Order;
import com.melrelin.mom.utils.exceptions.MyraThrowableException;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Finishes a v2 quantity change: the item stops being pending, the returned cart is broadcast
 * and the v2 cart listeners hear of the changed quantity before the caller gets the cart. A failed
 * status reaches the caller as an error with the server's message.
 */
class ChangeQuantityObserver implements Observer<CartInfoResponse> {
    final CartManager cartManager;
    final long dvId;
    final ObservableEmitter<Order> emitter;

    ChangeQuantityObserver(CartManager cartManager, long dvId, ObservableEmitter<Order> emitter) {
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
                listener.onItemQuantityChanged(order, dvId);
        }
        emitter.onNext(order);
        emitter.onComplete();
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
