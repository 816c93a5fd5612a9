/*
 * On success, the owner's saved name and email are set from the response, and these are the values
 * the name and email text watchers compare against. Phone, name, email and wallet credits are then
 * passed to owner.saveUser, and the soft keyboard is hidden.
 */
package com.melrelin.mom.account;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.melrelin.mom.R;
import com.melrelin.mom.old.api.dataStruct.MyAccountLocationData;
import com.melrelin.mom.old.api.jsonparse.IParseCallBack;
import com.melrelin.mom.old.models.CommonMethod;

/**
 * Applies the account response to UserInfoFragment. Any status code starting with the digit 2
 * counts as success. On null data, a failure code or an exception, the saved name and email are reset to
 * empty and the keyboard is left as it is.
 */
class UserInfoParseCallback implements IParseCallBack {

    final UserInfoFragment owner;

    UserInfoParseCallback(UserInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public <T> void onParseCompleted(T result) {
        try {
            MyAccountLocationData data = (MyAccountLocationData) result;
            if (data != null) {
                if (data.getStatus().getCode().startsWith("2")) {
                    // The saved fields are updated before saveUser, so the watchers compare
                    // against the server's values from then on.
                    owner.savedName = data.getUser().getName();
                    owner.savedEmail = data.getUser().getEmail();
                    String phoneNo = data.getUser().getPhone_number();
                    String walletCredits = data.getUser().getWallet_credits();
                    owner.saveUser(phoneNo, owner.savedName, owner.savedEmail, walletCredits);
                } else {
                    owner.savedName = "";
                    owner.savedEmail = "";
                    // "401" hands off to the login flow; any other failure code shows the server
                    // message under the app name.
                    if (data.getStatus().getCode().equalsIgnoreCase("401")) {
                        CommonMethod.callLoginOn401Code(owner.context);
                    } else {
                        CommonMethod.showOkAlertDialog(
                                data.getStatus().getMessage(),
                                owner.getResources().getText(R.string.app_name) + "", owner.context,
                                true);
                    }
                    // Returning here skips the keyboard-hiding block below.
                    return;
                }
            } else {
                owner.savedName = "";
                owner.savedEmail = "";
                return;
            }
        } catch (Exception e) {
            owner.savedName = "";
            owner.savedEmail = "";
            return;
        }
        // This block has its own try, so a missing activity or view cannot affect the values
        // already saved above.
        try {
            InputMethodManager inputManager = (InputMethodManager) owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(owner.getView().getWindowToken(), 0);
        } catch (Exception e) {

        }

    }

}
