/*
 * Receives the raw reply to a push-token registration. A network error clears the stored
 * registration id and version, so the next checkToken fetches a new token. Any other reply is
 * parsed in the background as LoginData and passed to the registrar's LoginParseCallback.
 */
package com.melrelin.mom.rating;

import com.melrelin.mom.common.PrefsUtils;
import com.melrelin.mom.old.api.dataStruct.LoginData;
import com.melrelin.mom.old.api.interfaces.INetworkOperationCallBack;
import com.melrelin.mom.old.api.jsonparse.ParseDetailsTask;

class RegistrationCallback implements INetworkOperationCallBack {
    final PushRegistrar registrar;

    RegistrationCallback(PushRegistrar pushRegistrar) {
        registrar = pushRegistrar;
    }

    @Override
    public void onNetworkOperationCompleted(String str) {
        if (str.equalsIgnoreCase("NetworkError")) {
            PrefsUtils.putString2(registrar.context, "registration_id", "");
            PrefsUtils.putInt2(registrar.context, "appVersion", Integer.MIN_VALUE);
        } else {
            new ParseDetailsTask(registrar.context, str, registrar.parseCallback, LoginData.class).execute(new String[0]);
        }
    }
}
