/*
 * Applies a parsed account reply to UserInfoFragment. A success code updates the saved values, the
 * visible fields and the stored user; a 401 goes to the login flow; any other code shows the
 * server's message. The spinner is stopped in every case, including a null result or a thrown
 * error.
 */
package com.melrelin.mom.account;

import com.melrelin.mom.R;
import com.melrelin.mom.old.api.dataStruct.MyAccountLocationData;
import com.melrelin.mom.old.api.jsonparse.IParseCallBack;
import com.melrelin.mom.old.models.CommonMethod;

class UserInfoParseCallback2 implements IParseCallBack {

    final UserInfoFragment owner;

    UserInfoParseCallback2(UserInfoFragment userInfoFragment) {
        owner = userInfoFragment;

    }

    @Override
    public <T> void onParseCompleted(T t) {
        try {
            MyAccountLocationData locationData = (MyAccountLocationData) t;
            if (locationData != null) {
                // Any code starting with 2 counts as success, such as 200 or 201; 401 is checked
                // only after that.
                if(locationData.getStatus().getCode().startsWith("2")){
                    // The saved values are set from the reply first, so the two calls below and
                    // later saveChanges checks all use the server's name and email.
                    owner.savedName = locationData.getUser().getName();
                    owner.savedEmail = locationData.getUser().getEmail();
                    String phno = locationData.getUser().getPhone_number();
                    String accountBalance = locationData.getUser().getWallet_credits();
                    owner.showUserInfo(phno,owner.savedName,owner.savedEmail,accountBalance);
                    owner.saveUser(phno,owner.savedName,owner.savedEmail,accountBalance);
                    }else if(locationData.getStatus().getCode().equalsIgnoreCase("401")){
                        CommonMethod.callLoginOn401Code(owner.context);

                    }else{
                        CommonMethod.showOkAlertDialog(locationData.getStatus().getMessage(), owner.getResources().getText(R.string.app_name) + "", owner.context, true);
                    }

            }
            owner.stopRefresh();
        } catch (Exception e) {
            owner.stopRefresh();
        }

    }
}
