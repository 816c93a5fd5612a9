/*
 * Handles the reply to the save request from saveChanges. It dismisses the dialog. On failure it
 * clears the fragment's saved name and email and shows an alert; otherwise it parses the reply
 * with the fragment's detailsCallback.
 */
package com.melrelin.mom.account;

import com.melrelin.mom.R;
import com.melrelin.mom.old.api.dataStruct.MyAccountLocationData;
import com.melrelin.mom.old.api.interfaces.INetworkOperationCallBack;
import com.melrelin.mom.old.api.jsonparse.ParseDetailsTask;
import com.melrelin.mom.old.models.CommonMethod;

class UserInfoNetworkCallback2 implements INetworkOperationCallBack {

    final UserInfoFragment owner;

    UserInfoNetworkCallback2(UserInfoFragment userInfoFragment) {
        owner = userInfoFragment;

    }

    @Override
    public void onNetworkOperationCompleted(String accountInfo) {

        try {
            CommonMethod.dismissLoadingDialog(owner.progressDialog);
            // Clearing the saved values undoes the early update in saveChanges, so the same edit
            // can be sent again.
            if (accountInfo.equalsIgnoreCase("NetworkError")) {
                owner.savedName = "";
                owner.savedEmail = "";
                CommonMethod.showOkAlertDialog((owner.getResources().getText(R.string.check_internet_con))+"",(owner.getResources().getText(R.string.network_error_title))+"",owner.context,true);
            }else{
                new ParseDetailsTask<Object>(owner.context, accountInfo, owner.detailsCallback, MyAccountLocationData.class).execute();
            }
        } catch (Exception e) {

        }
    }
}
