package com.melrelin.mom.old.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * Answers WebView geolocation requests by asking the user in an AlertDialog that names the
 * requesting origin; OK grants access, while Cancel, dismissing the dialog, or failing to show it
 * denies access.
 */
public class GeolocationChromeClient extends WebChromeClient {
	final Context context;

	GeolocationChromeClient(ViewMoreDetailsActivity.WebViewSetup owner) {
		this(owner.context);
	}

	public GeolocationChromeClient(Context context) {
		this.context = context;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin,
												   final GeolocationPermissions.Callback callback) {
		try {
			new AlertDialog.Builder(context)
					.setMessage(origin + " wants to use your location")
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The third argument false means the answer is not remembered, so the
							// page's next request prompts again.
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
			// If the dialog cannot be built or shown, the request is denied so the page still
			// receives an answer.
			callback.invoke(origin, false, false);
		}
	}
}
