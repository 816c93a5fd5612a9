package com.melrelin.mom.account;

/**
 * The legacy web screen's location prompt: the user decides for each page that asks.
 */
class GeolocationChromeClient extends com.melrelin.mom.old.activities.GeolocationChromeClient {
    GeolocationChromeClient(WebViewLoader webViewLoader) {
        super(webViewLoader.context);
    }
}
