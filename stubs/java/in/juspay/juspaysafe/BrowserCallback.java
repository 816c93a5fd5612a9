// Stand-in for the JusPay safe browser's callback: the end URL, an aborted transaction, the web view being ready.
package in.juspay.juspaysafe;

import android.webkit.WebView;

import org.json.JSONObject;

public abstract class BrowserCallback {
    public abstract void endUrlReached(WebView webView, JSONObject data);

    public abstract void onTransactionAborted(JSONObject data);

    public void onWebViewReady(WebView webView) {
    }
}
