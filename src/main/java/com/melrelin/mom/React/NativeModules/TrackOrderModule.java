/*
 * React Native bridge module for the order-tracking screen that runs native actions for
 * JavaScript: opening the prescription upload sheet, going back, posting payment events on the
 * EventBus and starting the help flow. uploadPrescription, goToHelp and goBack each read the
 * current activity and post their work to its UI thread; a null activity makes the call do
 * nothing. Help runs as a chain: goToHelp shows a progress dialog and loads the ticket-creation
 * config into a TicketCreationCallback. That callback may call getAlreadyReportedTickets, whose
 * successful result reaches a ReportedTicketsCallback.
 */
package com.melrelin.mom.React.NativeModules;

import android.app.Activity;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.melrelin.mom.api.ApiClient;
import com.melrelin.mom.fragments.UploadPrescriptionFragment;
import com.melrelin.mom.models.Order;
import com.melrelin.mom.ui.account.reportIssue.home.models.ReportIssueModelAlreadyReportedIssueResponse;
import com.melrelin.mom.ui.account.reportIssue.utils.config.ReportIssueConfigLoaderKt;
import com.melrelin.mom.ui.payment.DoPaymentEvent;
import com.melrelin.mom.ui.payment.jusPay.JusPayPaymentPendingEvent;
import com.melrelin.mom.utils.CommonMethods;
import com.melrelin.mom.utils.exceptions.MyraExceptionUtils;

import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

public class TrackOrderModule extends ReactContextBaseJavaModule {
    /**
     * The same context handed to the superclass, kept in a public field.
     */
    public ReactContext reactContext;

    public TrackOrderModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext=reactContext;
    }

    @Override
    public String getName() {
        return "TrackOrderModule";
    }

    @ReactMethod
    public void uploadPrescription(String orderId) {
        Log.d("function 6", "function for uploading the prescription" + orderId);
        Activity activity= getCurrentActivity();

        if (activity!=null) {
            // Fragment transactions belong on the UI thread. The activity must be an
            // AppCompatActivity for the cast to its support fragment manager to succeed.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UploadPrescriptionFragment.newInstance(orderId)
                            .show(((AppCompatActivity)activity).getSupportFragmentManager(),
                                    "UploadPrescriptionFragment");
                }
            });
        }
    }

    @ReactMethod
    public void goToHelp(String orderJson){
        Log.d("function2","Go to the Help Screen");
        Activity activity = this.getCurrentActivity();
        if(activity!=null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The progress dialog shown here is hidden by TicketCreationCallback or
                    // ReportedTicketsCallback before they navigate, or when the tickets fail.
                    CommonMethods.showBottomProgressDialoge(activity, "Please wait a moment");
                    // The order arrives as JSON from JavaScript and is parsed with Gson on the UI
                    // thread, after the progress dialog is shown and before the config load
                    // starts.
                    Order order = new Gson().fromJson(orderJson, Order.class);
                    ReportIssueConfigLoaderKt.loadAppTicketCreation(new TicketCreationCallback(TrackOrderModule.this, activity, order));
                }
            });
        }
    }

    /**
     * goTrack and goDetail only write log lines and open no screen.
     */
    @ReactMethod
    public void goTrack(String orderId){
        Log.i("function4","go to track other order "+orderId);
    }

    @ReactMethod
    public void goDetail(){
        Log.d("function5","go to Order Detail");
    }

    @ReactMethod
    public void goBack(){
        Log.d("function1","Go to the previous screen in stack");
        Activity activity = this.getCurrentActivity();
        if(activity!=null) {
            Log.i("function1",activity.getClass().getName());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // onBackPressed runs on the UI thread, so JavaScript's goBack acts like a
                    // system back press on the current activity.
                    activity.onBackPressed();
                }
            });
        }
    }


    @ReactMethod
    public void doPayment(String raw_data,String url,Boolean payment_flag){
        // The event constructor takes url before raw_data, the reverse of this method's parameter
        // order. Subscribers to DoPaymentEvent on the default EventBus act on it.
        EventBus.getDefault().post(new DoPaymentEvent(url,raw_data,payment_flag));
    }


    @ReactMethod
    public void showPendingStatus(){
        // Posts an argument-free pending-payment event on the default EventBus for its subscribers
        // to act on.
        EventBus.getDefault().post(new JusPayPaymentPendingEvent());
    }

    /**
     * Fetches the user's already-reported issues and hands a successful response to callback. On
     * failure it hides goToHelp's progress dialog and shows a dismissable OK dialog.
     * TicketCreationCallback calls it with the activity captured in goToHelp.
     */
    final void getAlreadyReportedTickets(final Activity activity, final kotlin.jvm.functions.Function1<ReportIssueModelAlreadyReportedIssueResponse, Void> callback) {
        // The request runs on the IO scheduler and results are observed on the main thread, so the
        // callback and the dialogs touch views only from the UI thread.
        ApiClient.getCachedMyraApi().getAlreadyReportedIssues()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReportIssueModelAlreadyReportedIssueResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    public void onNext(ReportIssueModelAlreadyReportedIssueResponse returnedResponse) {
                        // An unsuccessful status hides goToHelp's progress and shows the server
                        // message in a dismissable dialog instead.
                        if (returnedResponse.isSuccess())
                            callback.invoke(returnedResponse);
                        else {
                            CommonMethods.hideBottomProgressDialoge();
                            // Both error dialogs get a listener that only hides the OK dialog,
                            // which leaves the user on the current screen.
                            CommonMethods.showOkBottomDialog(returnedResponse.mStatus.mMessage, null, activity, true, new BottomOkCloseListener());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        CommonMethods.hideBottomProgressDialoge();
                        // MyraExceptionUtils turns the throwable into the text shown in the
                        // dialog.
                        CommonMethods.showOkBottomDialog(MyraExceptionUtils.INSTANCE.getErrorMessage(e), null, activity, true, new BottomOkDismissListener());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Emits a named event with its params to JavaScript through the device event emitter of the
     * given context.
     */
    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.
                        RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

}
