package com.melrelin.mom.rating;

import android.os.AsyncTask;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;
import com.clevertap.android.sdk.CleverTapAPI;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Background task that gets the current Firebase instance ID token and stores it on the registrar.
 * It then hands the token to CleverTap and Freshchat push registration and sends it to the app
 * server.
 */
class TokenFetchTask extends AsyncTask<Void, String, String> {
    final PushRegistrar registrar;

    TokenFetchTask(PushRegistrar pushRegistrar) {
        registrar = pushRegistrar;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            registrar.token = FirebaseInstanceId.getInstance().getToken();
            CleverTapAPI.getInstance(registrar.context).pushFcmRegistrationId(registrar.token, true);
            Freshchat.getInstance(registrar.context).setPushRegistrationToken(registrar.token);
            // The server reply goes to RegistrationCallback, and the token is saved locally only
            // after a 2xx parse result.
            registrar.sendTokenToServer(registrar.token);

        } catch (CleverTapPermissionsNotSatisfied | CleverTapMetaDataNotFoundException cleverTapMetaDataNotFoundException) {
        }
        return "";
    }
}
