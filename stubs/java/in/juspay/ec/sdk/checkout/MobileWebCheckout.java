// Stand-in for the JusPay EC SDK's web checkout: startPayment answers the callback with an aborted transaction.
package in.juspay.ec.sdk.checkout;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import in.juspay.ec.sdk.api.PaymentInstrument;
import in.juspay.juspaysafe.BrowserCallback;
import in.juspay.juspaysafe.BrowserParams;

import java.util.Map;

public class MobileWebCheckout {
    /** The app passes null for the last argument; its type here is a guess. */
    public MobileWebCheckout(String orderId, String[] endUrlRegexes, PaymentInstrument[] instruments,
                             Map<String, String> extraParams) {
    }

    public void startPayment(Activity activity, BrowserParams params, final BrowserCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onTransactionAborted(null));
    }
}
