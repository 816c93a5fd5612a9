/*
 * Handles the account-info reply requested by AddressesFragment.fetchAddresses. It first dismisses
 * the fragment's dialog, then reports a failed request or, on success, stores the JSON on the
 * fragment and starts parsing with the fragment's parseCallback.
 */
package com.melrelin.mom.account;

import com.melrelin.mom.R;
import com.melrelin.mom.old.api.dataStruct.MyAccountLocationData;
import com.melrelin.mom.old.api.interfaces.INetworkOperationCallBack;
import com.melrelin.mom.old.api.jsonparse.ParseDetailsTask;
import com.melrelin.mom.old.models.CommonMethod;

class AddressesNetworkCallback implements INetworkOperationCallBack {
    final AddressesFragment owner;

    AddressesNetworkCallback(AddressesFragment addressesFragment) {
        owner = addressesFragment;

    }

    @Override
    public void onNetworkOperationCompleted(String jsonResponse) {
        try {
            CommonMethod.dismissLoadingDialog(owner.progressDialog);
            // NetworkError is the marker string for a failed request. During a swipe refresh (idle
            // false) the user gets an OK alert; otherwise a toast. Both branches stop the spinner.
            if (jsonResponse.equalsIgnoreCase("NetworkError")) {
                if (!owner.idle) {
                    CommonMethod.showOkAlertDialog(owner.getResources().getText(R.string.check_internet_con) + "", owner.getResources().getText(R.string.network_error_title) + "", owner.context, true);
                    owner.stopRefresh();
                } else {
                    owner.stopRefresh();
                    CommonMethod.showToastMessage(owner.context, owner.getResources().getString(R.string.network_error), false);
                }
            } else {
                // Stored before parsing starts, so the fragment holds the newest reply even if
                // parsing fails.
                owner.cachedJson = jsonResponse;
                new ParseDetailsTask<Object>(owner.context, jsonResponse, owner.parseCallback, MyAccountLocationData.class).execute();
            }
        } catch (Exception e) {
            owner.stopRefresh();
        }

    }
}
