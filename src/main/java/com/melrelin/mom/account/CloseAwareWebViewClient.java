/*
 * Web view client for WebViewLoader. It ties the owning fragment's progress dialog to page loads
 * and turns navigation to a special close URL into a reload of the loader's own page. Every other
 * link loads in the same web view.
 */
package com.melrelin.mom.account;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrelin.mom.old.api.NetworkOperation;
import com.melrelin.mom.old.models.CommonMethod;

class CloseAwareWebViewClient extends WebViewClient {
    final WebViewLoader owner;

    CloseAwareWebViewClient(WebViewLoader webViewLoader) {
        owner = webViewLoader;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        CommonMethod.dismissLoadingDialog(owner.fragment.progressDialog);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            // No dialog is shown for the close URL, because it is intercepted rather than
            // displayed, or while owner.forceReload is set.
            if (!url.equalsIgnoreCase("http://webview.example/close") && !owner.fragment.progressDialog.isShowing() && !owner.forceReload) {
                owner.fragment.progressDialog.show();
            }
            return;
        } catch (Exception e) {
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The page navigates to the close URL to ask for the original page to be reloaded
        if (url.equalsIgnoreCase("http://webview.example/close")) {
            // Rebuilds the loader's URL with freshly computed query parameters, instead of loading
            // the close URL.
            owner.fragment.loadUrlOnUiThread(owner.context, owner.settings, owner.webView, owner.url + NetworkOperation.getQueryStringParams(owner.context, owner.url), true);
        } else {
            view.loadUrl(url);
        }
        // Returning true stops the web view from loading the URL by itself; each branch above does
        // the loading.
        return true;
    }
}
