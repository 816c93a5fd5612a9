// Stand-in for the Razorpay SDK's result listener, implemented by the activity that opens Checkout.
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String description);
}
