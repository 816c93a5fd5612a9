// Stand-in for the Paytm PG SDK's service: a started transaction answers cancelled.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {
    private static final PaytmPGService INSTANCE = new PaytmPGService();

    public static PaytmPGService getProductionService() {
        return INSTANCE;
    }

    public void initialize(PaytmOrder order, PaytmClientCertificate certificate) {
    }

    /** As with the real payment screen, the answer comes after this call has returned. */
    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onBackPressedCancelTransaction);
    }
}
