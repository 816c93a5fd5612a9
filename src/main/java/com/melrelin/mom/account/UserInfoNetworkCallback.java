/*
 * Receives the raw response for UserInfoFragment's account request. The progress dialog is
 * dismissed first, whatever the outcome. The sentinel "NetworkError", matched case-insensitively,
 * stops the refresh and reports the failure. Any other text is parsed on a ParseDetailsTask into
 * MyAccountLocationData, and the result goes to owner.parseCallback.
 */
package com.melrelin.mom.account;

import com.melrelin.mom.R;
import com.melrelin.mom.old.api.dataStruct.MyAccountLocationData;
import com.melrelin.mom.old.api.interfaces.INetworkOperationCallBack;
import com.melrelin.mom.old.api.jsonparse.ParseDetailsTask;
import com.melrelin.mom.old.models.CommonMethod;

class UserInfoNetworkCallback implements INetworkOperationCallBack {
    final UserInfoFragment owner;

    UserInfoNetworkCallback(UserInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onNetworkOperationCompleted(String networkResponse) {
        try {
            CommonMethod.dismissLoadingDialog(this.owner.progressDialog);
            if (networkResponse
                    .equalsIgnoreCase("NetworkError")) {
                // idle is false while a swipe refresh started by UserInfoRefreshListener is
                // running; that case gets a blocking alert, while the idle case gets only a toast.
                if (!this.owner.idle) {
                    CommonMethod.showOkAlertDialog(this.owner.getResources()
                                    .getText(R.string.check_internet_con) + "",
                            this.owner.getResources().getText(R.string.network_error_title)
                                    + "", this.owner.context, true);
                    this.owner.stopRefresh();
                } else {
                    this.owner.stopRefresh();
                    CommonMethod.showToastMessage(this.owner.context, this.owner.getResources().
                            getString(R.string.network_error), false);
                }
            } else {
                // On this path the refresh indicator is not stopped here.
                new ParseDetailsTask<MyAccountLocationData>(this.owner.context,
                        networkResponse, this.owner.parseCallback, MyAccountLocationData.class).execute();
            }
        } catch (Exception e) {

        }
    }
}
