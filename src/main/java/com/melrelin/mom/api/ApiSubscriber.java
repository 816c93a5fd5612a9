package com.melrelin.mom.api;

import android.app.Activity;
import android.content.Context;

import com.melrelin.mom.R;
import com.melrelin.mom.utils.CommonMethods;

import io.reactivex.disposables.Disposable;

/**
 * A MyraSubscriber that shows no error dialogs and can instead show a progress dialog from
 * subscription until the first value or the error. The session check on each value is
 * MyraSubscriber's: 401 sends the user to login.
 */
public abstract class ApiSubscriber<T> extends MyraSubscriber<T> {

    private final Context context;
    private boolean showProgress;

    public ApiSubscriber(Context context, boolean showProgress) {
        super(context, false);
        this.context = context;
        // A dialog needs an Activity window.
        this.showProgress = showProgress && context instanceof Activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
        if (showProgress)
            CommonMethods.showBottomProgressDialoge((Activity) context, context.getString(R.string.please_wait));
    }

    @Override
    public void onNext(T t) {
        hideProgress();
        super.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        hideProgress();
        super.onError(e);
    }

    private void hideProgress() {
        if (showProgress) {
            showProgress = false;
            CommonMethods.hideBottomProgressDialoge();
        }
    }
}
