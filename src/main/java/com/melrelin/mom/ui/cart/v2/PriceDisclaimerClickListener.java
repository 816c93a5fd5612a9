/*
 * Click listener that opens a bottom OK dialog with a price disclaimer whose text comes from
 * Firebase Remote Config, choosing the text by the prescription flag.
 */
package com.melrelin.mom.ui.cart.v2;

import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melrelin.mom.utils.CommonMethods;

class PriceDisclaimerClickListener implements View.OnClickListener {
	final boolean withPrescription;
	final CartV2Activity.CartV2PriceHost clickHost;

	PriceDisclaimerClickListener(CartV2Activity.CartV2PriceHost clickHost, boolean withPrescription) {
		this.clickHost = clickHost;
		this.withPrescription = withPrescription;
	}

	@Override
	public void onClick(View v) {
		// False reads key "price_disclaimer" and true reads "price_disclaimer_with_prescription";
		// the lookup runs on each click, so it returns the value active at that moment.
		CommonMethods.showOkBottomDialog(FirebaseRemoteConfig.getInstance().
				getString(!withPrescription ? "price_disclaimer" :
						"price_disclaimer_with_prescription"),
				null, clickHost.activity.mActivity, true, null);
	}
}
