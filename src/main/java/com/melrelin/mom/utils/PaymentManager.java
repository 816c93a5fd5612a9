/*
 * Wraps the payment endpoints of the app's API service for one Activity: fetching the available
 * payment methods, saving the chosen one, getting a gateway payload for an order and completing a
 * transaction. Each call builds a JSON body where needed, runs the request on the io scheduler and
 * observes it on the main thread through a MyraSubscriber tied to the Activity. Results go back
 * through the caller's NetworkResult. completePayment and getPaymentPayload show a bottom progress
 * dialog first and hide it from onComplete. getPaymentMethods only hides it, and
 * saveSelectedPaymentMethod hides it on an unsuccessful response or an error.
 */
package com.melrelin.mom.utils;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.melrelin.mom.MyraApplication;
import com.melrelin.mom.R;
import com.melrelin.mom.api.MyraSubscriber;
import com.melrelin.mom.api.response.PaymentData;
import com.melrelin.mom.api.response.PaymentMethod;
import com.melrelin.mom.old.api.interfaces.NetworkResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PaymentManager {

    private Activity mContext;
    private MyraApplication mApp;

    public PaymentManager(Activity context){
        mContext = context;
        // The Activity's application context must be a MyraApplication, or this cast throws
        // ClassCastException.
        mApp = (MyraApplication) mContext.getApplicationContext();
    }

    /**
     * transactionType picks the endpoint and must not be null, since a switch on a null String
     * throws NullPointerException. paymentId and amount are sent only on the default branch.
     */
    public void completePayment(String paymentId, String transactionId, String amount, String transactionType, final NetworkResult networkResult){

        Observable<PaymentData> observable;

        CommonMethods.showBottomProgressDialoge(mContext, mContext.getResources().getString(R.string.please_wait));

        JsonObject params = new JsonObject();

        params.addProperty("transaction_id",transactionId);

        // type "1" goes through Paytm, every other type through Razorpay
        switch (transactionType){
            case "1":
                observable = mApp.getApiService().completePaytmTransaction(params);
                break;
            default:
                // Example: type "2" sends transaction_id, razorpay_payment_id and amount to
                // completeRazorpayTransaction, while type "1" sends only transaction_id.
                params.addProperty("razorpay_payment_id",paymentId);
                params.addProperty("amount",amount);
                observable = mApp.getApiService().completeRazorpayTransaction(params);
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyraSubscriber<PaymentData>(mContext,true) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PaymentData paymentData) {
                        super.onNext(paymentData);
                        // onSuccess is called only when the response reports success.
                        if(paymentData.isSuccess()) networkResult.onSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        networkResult.onFailure();
                    }

                    @Override
                    public void onComplete() {
                        // The dialog shown at the start of completePayment is hidden here, when
                        // the stream completes.
                        CommonMethods.hideBottomProgressDialoge();
                    }

                });

    }

    /**
     * Fetches the methods for orderType. A successful body hands the PaymentMethod to the caller;
     * an unsuccessful body or an error calls onFailure.
     */
    public void getPaymentMethods(String orderType, final NetworkResult networkResult){

        mApp.getApiService().getPaymentMethod(orderType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyraSubscriber<PaymentMethod>(mContext,true) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PaymentMethod paymentMethod) {
                        super.onNext(paymentMethod);
                        if (paymentMethod.isSuccess()) networkResult.onSuccess(paymentMethod);
                        else networkResult.onFailure();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        networkResult.onFailure();
                    }

                    @Override
                    public void onComplete() {
                        CommonMethods.hideBottomProgressDialoge();
                    }
                });

    }

    /**
     * fcId is sent as order_id. Example: type "3" sends order_id and payment_type_id "3" to
     * getRazorpayPayload, while type "1" sends order_id and mobile_number to getPaytmPayload. The
     * PaymentData goes to onSuccess only when it reports success.
     */
    public void getPaymentPayload(String mobileNumber, String transactionType, String fcId, final NetworkResult networkResult){

        Observable<PaymentData> observable;

        CommonMethods.showBottomProgressDialoge(mContext, mContext.getResources().getString(R.string.please_wait));

        JsonObject params = new JsonObject();
        params.addProperty("order_id",fcId);

        // type "1" goes through Paytm, every other type through Razorpay
        switch (transactionType){
            case "1":
                params.addProperty("mobile_number",mobileNumber);
                observable = mApp.getApiService().getPaytmPayload(params);
                break;
            default:
                params.addProperty("payment_type_id",transactionType);
                observable = mApp.getApiService().getRazorpayPayload(params);
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyraSubscriber<PaymentData>(mContext,true) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PaymentData paymentData) {
                        super.onNext(paymentData);
                        if(paymentData.isSuccess()) networkResult.onSuccess(paymentData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        networkResult.onFailure();
                    }

                    @Override
                    public void onComplete() {
                        CommonMethods.hideBottomProgressDialoge();
                    }

                });
    }

    public void saveSelectedPaymentMethod(String paymentTypeId, String orderType, final NetworkResult networkResult){

        // The body is a single id field carrying the chosen payment type; orderType is passed to
        // savePaymentMethod separately.
        JsonObject params = null;
        try {
            params = new JsonObject();
            params.addProperty("id", paymentTypeId);
        } catch (Exception e) {
        }

        mApp.getApiService().savePaymentMethod(params,orderType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyraSubscriber<PaymentMethod>(mContext,true) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PaymentMethod paymentMethodResponse) {
                        super.onNext(paymentMethodResponse);
                        // On success this subscriber does not hide the dialog, as its onComplete
                        // is empty. On an unsuccessful body it hides the dialog but calls neither
                        // callback.
                        if (paymentMethodResponse.isSuccess()) {
                            networkResult.onSuccess();
                        }else {
                            CommonMethods.hideBottomProgressDialoge();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        CommonMethods.hideBottomProgressDialoge();
                        networkResult.onFailure();
                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }
}
