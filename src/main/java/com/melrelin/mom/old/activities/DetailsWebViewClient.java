/*
 * WebView callbacks for the details screen: a progress dialog is shown as each page starts and
 * dismissed when it finishes, the page title goes into a title view for web notifications, and one
 * close URL finishes the activity. The callbacks share static state on ViewMoreDetailsActivity and
 * the AppConstants.isDebugEnabled flag, which gates the dialog and is set back to true after each
 * finish.
 */
package com.melrelin.mom.old.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melrelin.mom.R;
import com.melrelin.mom.common.AppConstants;
import com.melrelin.mom.common.PrefsUtils;
import com.melrelin.mom.old.models.CommonMethod;

class DetailsWebViewClient extends WebViewClient {
	final ViewMoreDetailsActivity.WebViewSetup owner;

	DetailsWebViewClient(ViewMoreDetailsActivity.WebViewSetup owner) {
		this.owner = owner;
	}

	@Override
	public void onPageFinished(WebView view, final String url) {
		try {
			if (AppConstants.isDebugEnabled) {
				if (ViewMoreDetailsActivity.progressDialog != null && ViewMoreDetailsActivity.progressDialog.isShowing()) {
					CommonMethod.dismissLoadingDialog(ViewMoreDetailsActivity.progressDialog);
				}
			}

			// The header shows the page title only when notificationAction contains "web" and the
			// title differs, ignoring case, from the fixed default title.
			if (ViewMoreDetailsActivity.notificationAction.contains("web")) {
				if (!view.getTitle().equalsIgnoreCase("Pharmio")) {
					ViewMoreDetailsActivity.activity.findViewById(R.id.respective_title).setVisibility(View.VISIBLE);
					TextView titleText = (TextView) ViewMoreDetailsActivity.activity.findViewById(R.id.respective_title);
					titleText.setText(view.getTitle());
				}
			}
		} catch (Exception e) {
		}
		AppConstants.isDebugEnabled = true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap bitmap) {
		ViewMoreDetailsActivity.pageUrl = url;
		try {
			if (!url.equalsIgnoreCase("http://pharmio.example/close")) {
				if (AppConstants.isDebugEnabled) {
					// isFlagSet keeps the top bar hidden for one page start only, because it is
					// cleared right after.
					if (!ViewMoreDetailsActivity.isFlagSet) {
						((Activity) owner.context).findViewById(R.id.top_bar).setVisibility(View.VISIBLE);
					}

					ViewMoreDetailsActivity.isFlagSet = false;
					if (!ViewMoreDetailsActivity.progressDialog.isShowing()) {
						ViewMoreDetailsActivity.progressDialog.show();
					}
				}
			}
		} catch (Exception e) {
			AppConstants.isDebugEnabled = true;
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The close URL stores a preference flag and finishes the activity instead of loading;
		// every other URL loads in this same view.
		if (url.equalsIgnoreCase("http://pharmio.example/close")) {
			PrefsUtils.putBoolean2(owner.context, "isMyraClose", true);
			ViewMoreDetailsActivity.activity.finish();

			if (url != "")
				((Activity) owner.context).overridePendingTransition(0, R.anim.slide_down);
			else
				((Activity) owner.context).overridePendingTransition(0, R.anim.slide_right);
		} else {
			view.loadUrl(url);
		}

		// Returning true marks the URL as handled here, so the WebView does not pass the
		// navigation to another app.
		return true;
	}
}
