/*
 * Base RxJava observer for API calls that turns failures and error statuses into dialogs. Both
 * onError and onNext call the subclass's onComplete first, so subclass cleanup runs before any
 * dialog or redirect. onNext reads the value as a MyraBaseResponse. A session-invalid code clears
 * the session and restarts at LoginActivity in a fresh task. A code from 400 to 599 shows the
 * server message, and other codes show nothing here.
 */
package com.melrelin.mom.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melrelin.mom.MyraApplication;
import com.melrelin.mom.R;
import com.melrelin.mom.activities.LoginActivity;
import com.melrelin.mom.api.response.MyraBaseResponse;
import com.melrelin.mom.api.response.ResponseStatus;
import com.melrelin.mom.utils.CommonMethods;

import io.reactivex.Observer;

import java.io.IOException;

public abstract class MyraSubscriber<T> implements Observer<T> {

    private Context context;
    private boolean showErrorDialog;

    public MyraSubscriber(Context context, boolean showErrorDialog) {
        this.showErrorDialog = showErrorDialog;
        this.context = context;
        // Dialogs need an Activity, so the flag ends up true only when it was requested and the
        // context is an Activity; the assignment above is always overwritten.
        if (context instanceof Activity && showErrorDialog) {
            this.showErrorDialog = true;
        } else {
            this.showErrorDialog = false;
        }
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        //Empty
    }

    @Override
    public void onError(Throwable e) {
        // Runs onComplete on failure too, since Rx does not call onComplete after onError.
        onComplete();
        if (showErrorDialog) {
            // NoConnectivityException gets the network error text; every other error shows the
            // generic retry text.
            if (e instanceof NoConnectivityException) {
                CommonMethods.showOkBottomDialog(context.getResources().getText(R.string.network_error).toString(), null, context, true, null);
            } else if (e instanceof IOException) {
                CommonMethods.showOkBottomDialog(context.getResources().getText(R.string.something_went_wrong_try_again).toString(), null, context, true, null);
            } else if (e instanceof IllegalStateException) {
                CommonMethods.showOkBottomDialog(context.getResources().getText(R.string.something_went_wrong_try_again).toString(), null, context, true, null);
            } else {
                CommonMethods.showOkBottomDialog(context.getResources().getText(R.string.something_went_wrong_try_again).toString(), null, context, true, null);
            }
        }
    }

    @Override
    public void onNext(T t) {
        // A normally completing stream also calls onComplete after onNext, so subclasses may see
        // it twice per response.
        onComplete();
        //Subscriber is finished here. Lets check response for session invalid or for server error

        MyraBaseResponse baseResponse = (MyraBaseResponse) t;
        // 401 is checked first, so it never reaches the 400 to 599 branch.
        if (baseResponse.mStatus.mCode == MyraBaseResponse.SESSION_INVALID_STATUS_CODE) {
            //Session invalid. Redirect user to login screen
            Intent intent = new Intent(context.getApplicationContext(), LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (context instanceof Activity) {
                // Finishes this activity and those below it in its task when the context is an
                // Activity.
                ActivityCompat.finishAffinity((Activity) context);
            }
            // Leaves a Crashlytics log entry before the session is cleared.
            FirebaseCrashlytics.getInstance().log("MyraSubscriber - onNext");
            ((MyraApplication) context.getApplicationContext()).clearUserSession();
            // Started from the application context, which needs NEW_TASK; CLEAR_TASK leaves login
            // as the only activity in that task.
            context.startActivity(intent);
            return;
        } else if (baseResponse.mStatus.mCode < 600 && baseResponse.mStatus.mCode >= 400) {
            //Client or server errors
            if (showErrorDialog)
                CommonMethods.showOkBottomDialog(((baseResponse.mStatus.mMessage != null) ? "" + baseResponse.mStatus.mMessage : ("" + context.getResources().getString(R.string.something_went_wrong_try_again))), "" + context.getResources().getText(R.string.app_name), (Activity) context, true, null);
            // Ends processing for codes 400 to 599; the dialog, shown only when error dialogs are
            // enabled, uses the server message or the retry text if it is null, titled with the
            // app name.
            return;
        }
    }

    /**
     * Subclasses implement this; it is called from onNext and onError as well as by Rx on normal
     * completion.
     */
    @Override
    public abstract void onComplete();
}
