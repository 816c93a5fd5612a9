/*
 * Acts on the parsed reply to a push-token registration. A 2xx code saves the registrar's token
 * together with the app version. A 401 code hands off to the login flow. A 400 or 500 code clears
 * the stored registration id and version, so the next checkToken fetches a new token. Null data
 * and any other code change nothing.
 */
package com.melrelin.mom.rating;

import com.melrelin.mom.common.PrefsUtils;
import com.melrelin.mom.old.api.dataStruct.LoginData;
import com.melrelin.mom.old.api.jsonparse.IParseCallBack;
import com.melrelin.mom.old.models.CommonMethod;

class LoginParseCallback implements IParseCallBack {
    final PushRegistrar registrar;

    LoginParseCallback(PushRegistrar pushRegistrar) {
        registrar = pushRegistrar;
    }

    @Override
    public <T> void onParseCompleted(T t) {
        try {
            // A result of another type throws ClassCastException here, and the catch block
            // swallows it.
            LoginData loginData = (LoginData) t;
            if (loginData != null) {
                // Any status code starting with "2", for example "200" or "201", counts as success.
                // The token is then saved together with the current app version.
                if (loginData.getStatus().getCode().startsWith("2")) {
                    registrar.saveToken(registrar.context, registrar.token);
                } else if (loginData.getStatus().getCode().equalsIgnoreCase("401")) {
                    CommonMethod.callLoginOn401Code(registrar.context);
                } else if (loginData.getStatus().getCode().equalsIgnoreCase("500") || loginData.getStatus().getCode().equalsIgnoreCase("400")) {
                    // The empty id alone makes getStoredToken report no token; the minimum-int
                    // version also fails the version check.
                    PrefsUtils.putString2(registrar.context, "registration_id", "");
                    PrefsUtils.putInt2(registrar.context, "appVersion", Integer.MIN_VALUE);
                }
            }
        } catch (Exception e) {
        }
    }
}
