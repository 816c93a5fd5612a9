// Stand-in for the Razorpay SDK's Checkout: open() answers the activity's PaymentResultListener with a cancelled payment.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    private static final int PAYMENT_CANCELED = 0;

    public void setKeyID(String keyId) {
    }

    public void setImage(int drawableResId) {
    }

    /** As with the real checkout screen, the answer comes after open() has returned. */
    public void open(final Activity activity, JSONObject options) {
        if (activity instanceof PaymentResultListener) {
            new Handler(Looper.getMainLooper()).post(() -> ((PaymentResultListener) activity)
                    .onPaymentError(PAYMENT_CANCELED, "Payment cancelled: online payment is not available in this build"));
        }
    }
}
