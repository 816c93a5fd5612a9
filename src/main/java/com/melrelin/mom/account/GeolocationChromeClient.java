package com.melrelin.mom.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

class GeolocationChromeClient extends WebChromeClient {
    final WebViewLoader webViewLoader;

    GeolocationChromeClient(WebViewLoader webViewLoader) {
        this.webViewLoader = webViewLoader;
    }

    /**
     * The user decides: OK grants the origin access, while Cancel, back and a failure to show
     * deny it. retain is false, so the prompt repeats on the next request.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        try {
            new AlertDialog.Builder(webViewLoader.context)
                    .setMessage(origin + " wants to use your location")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        } catch (Exception e) {
            callback.invoke(origin, false, false);
        }
    }
}
