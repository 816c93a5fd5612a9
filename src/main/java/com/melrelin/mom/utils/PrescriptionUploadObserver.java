package com.melrelin.mom.utils;

import android.content.Context;

import com.melrelin.mom.api.MyraSubscriber;
import com.melrelin.mom.api.response.CartInfoResponse;
import com.melrelin.mom.utils.exceptions.MyraThrowableException;

import io.reactivex.ObservableEmitter;

/**
 * Finishes a prescription upload: the progress dialog closes, the returned cart is broadcast and
 * the response goes to the caller. A failed status reaches the caller as an error with the
 * server's message; MyraSubscriber shows the error dialogs when asked to.
 */
class PrescriptionUploadObserver extends MyraSubscriber<CartInfoResponse> {
    final CartManager cartManager;
    final ObservableEmitter<CartInfoResponse> emitter;

    PrescriptionUploadObserver(CartManager cartManager, Context context, boolean showErrorDialog, ObservableEmitter<CartInfoResponse> emitter) {
        super(context, showErrorDialog);
        this.cartManager = cartManager;
        this.emitter = emitter;
    }

    @Override
    public void onNext(CartInfoResponse response) {
        super.onNext(response);
        cartManager.broadcastCart(response.mOrder == null ? response.mOrders : response.mOrder);
        if (response.isSuccess()) {
            emitter.onNext(response);
            emitter.onComplete();
        } else {
            emitter.onError(new MyraThrowableException(response.mStatus.mMessage));
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        emitter.onError(e);
    }

    @Override
    public void onComplete() {
        CommonMethods.hideBottomProgressDialoge();
    }
}
