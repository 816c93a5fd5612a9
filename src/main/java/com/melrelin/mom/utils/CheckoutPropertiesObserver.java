package com.melrelin.mom.utils;

import com.melrelin.mom.api.response.CartInfoResponse;
import com.melrelin.mom.models.Order;
import com.melrelin.mom.ui.search_medicine.models.SearchExtendedNote;
import com.melrelin.mom.utils.exceptions.MyraThrowableException;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Finishes an extended-note add: the returned cart is broadcast, then the note goes to the
 * caller. A failed status reaches the caller as an error with the server's message.
 */
class CheckoutPropertiesObserver implements Observer<CartInfoResponse> {
    final CartManager cartManager;
    final SearchExtendedNote note;
    final ObservableEmitter<SearchExtendedNote> emitter;

    CheckoutPropertiesObserver(CartManager cartManager, SearchExtendedNote note, ObservableEmitter<SearchExtendedNote> emitter) {
        this.cartManager = cartManager;
        this.note = note;
        this.emitter = emitter;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(CartInfoResponse response) {
        if (!response.isSuccess()) {
            emitter.onError(new MyraThrowableException(response.mStatus.mMessage));
            return;
        }
        Order order = response.mOrder == null ? response.mOrders : response.mOrder;
        cartManager.broadcastCart(order);
        emitter.onNext(note);
        emitter.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        emitter.onError(e);
    }

    @Override
    public void onComplete() {
    }
}
