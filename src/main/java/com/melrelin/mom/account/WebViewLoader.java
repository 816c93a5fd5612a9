/*
 * Runs on the UI thread to configure a WebView and load a page in it. It turns on JavaScript,
 * geolocation, DOM storage, database and app cache, relaxes mixed content on API 21 and later, and
 * installs chrome and page clients that both receive this loader. It then loads either a fixed
 * start page, when the URL is empty, or the given URL with an Authorization header. The
 * constructor only copies its arguments into final fields for run.
 */
package com.melrelin.mom.account;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melrelin.mom.common.PrefsUtils;
import com.melrelin.mom.old.api.NetworkOperation;

import java.util.HashMap;
import java.util.Map;

class WebViewLoader implements Runnable {
    final boolean forceReload;
    final String url;
    final Context context;
    final WebView webView;
    final WebSettings settings;
    final LegalFragment fragment;

    WebViewLoader(LegalFragment fragment, WebSettings settings, WebView webView, Context context, String url, boolean forceReload) {
        this.fragment = fragment;
        this.settings = settings;
        this.webView = webView;
        this.context = context;
        this.url = url;
        this.forceReload = forceReload;
    }

    @Override
    public void run() {
        // Any exception during setup or loading is swallowed, so a failure can leave the WebView
        // half configured with no message shown.
        try {
            settings.setJavaScriptEnabled(true);
            // On API 17 and later, media may start playing without a user tap.
            if (Build.VERSION.SDK_INT >= 17) {
                settings.setMediaPlaybackRequiresUserGesture(false);
            }
            webView.requestFocus(View.FOCUS_DOWN);
            settings.setGeolocationEnabled(true);
            webView.setWebChromeClient(new GeolocationChromeClient(this));
            settings.setLoadsImagesAutomatically(true);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setScrollbarFadingEnabled(true);
            settings.setDatabaseEnabled(true);
            if (Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            settings.setDomStorageEnabled(true);
            settings.setAppCacheEnabled(true);
            // The app cache lives in the cache folder under the app's own data directory, named by
            // its package.
            settings.setAppCachePath("/data/data/" + context.getPackageName() + "/cache");
            webView.setWebViewClient(new CloseAwareWebViewClient(this));
            // The fixed start page is loaded without the Authorization header.
            if ("".equals(url)) {
                webView.loadUrl("http://www.shop.example/");
            } else {
                Map<String, String> header = new HashMap<>();
                // The header value is the word MRAuth, a space, then the access token read from
                // preferences.
                header.put("Authorization", "MRAuth " + PrefsUtils.getString2(context, "access_token", ""));
                // A URL that already has a query string is loaded unchanged; LegalFragment appends
                // its parameters before posting, so its URL normally takes this branch. A URL
                // without one gets NetworkOperation's parameters appended here.
                if (url.contains("?")) {
                    webView.loadUrl(url, header);
                } else {
                    webView.loadUrl(url + NetworkOperation.getQueryStringParams(context, url), header);
                }
            }
        } catch (Exception e) {
        }
    }
}
