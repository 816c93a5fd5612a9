/*
 * Keeps the push registration token in preferences, tagged with the app version code it was saved
 * under. checkToken reads the stored token and, if it is missing or belongs to another version,
 * starts TokenFetchTask. That task fetches a token and calls sendTokenToServer;
 * RegistrationCallback and LoginParseCallback then either saveToken or clear the stored values.
 * The token and context fields are package-visible and shared with those helper classes.
 */
package com.melrelin.mom.rating;

import android.content.Context;
import android.content.pm.PackageManager;

import com.melrelin.mom.common.ApiEndpoint;
import com.melrelin.mom.common.PrefsUtils;
import com.melrelin.mom.old.api.NetworkOperation;
import com.melrelin.mom.old.api.interfaces.INetworkOperationCallBack;
import com.melrelin.mom.old.api.jsonparse.IParseCallBack;

import java.util.HashMap;

import org.json.JSONObject;

public class PushRegistrar {
    private static PushRegistrar instance;
    private INetworkOperationCallBack networkCallback = new RegistrationCallback(this);
    IParseCallBack parseCallback = new LoginParseCallback(this);
    String token;
    Context context;
    private PushRegistrar(Context context) {
        this.context = context;
    }

    /**
     * Reads versionCode from the installed package. A lookup failure becomes a RuntimeException,
     * which checkToken's catch absorbs.
     */
    private static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * The Context passed on the first call is kept for the life of the instance; contexts passed
     * later are ignored.
     */
    public static PushRegistrar getInstance(Context context) {
        if (instance == null) {
            instance = new PushRegistrar(context);
        }
        return instance;
    }

    // A stored token is only valid for the app version it was registered with.
    private String getStoredToken(Context context) {
        String token = PrefsUtils.getString2(context, "registration_id", "");
        if (token.isEmpty()) {
            return "";
        }
        // Example: a token saved at version 12 is rejected once the app runs as version 13, so a
        // new token is fetched.
        if (PrefsUtils.getInt2(context, "appVersion", Integer.MIN_VALUE) != getAppVersionCode(context)) {
            return "";
        }
        return token;
    }

    /**
     * Builds a three-field JSON body and sends it as the single jsonData entry to the push
     * register endpoint. A failed put is swallowed, and whatever fields were already added are
     * still sent. RegistrationCallback receives the reply.
     */
    final void sendTokenToServer(String str) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_os", "android");
            jsonObject.put("token", str);
            jsonObject.put("package_name", "com.melrelin.mom");
        } catch (Exception e) {
        }
        HashMap hashMap = new HashMap();
        hashMap.put("jsonData", jsonObject.toString());
        new NetworkOperation(context, networkCallback).networkOperationJson(ApiEndpoint.baseURL1.getPath() + ApiEndpoint.getPushNotificationRegister.getPath(), 1, hashMap, "HomeActivity");
    }

    /**
     * Saving the token and the current version together keeps getStoredToken accepting this token
     * until the version code changes.
     */
    final void saveToken(Context context, String str) {
        int appVersionCode = getAppVersionCode(context);
        PrefsUtils.putString2(context, "registration_id", str);
        PrefsUtils.putInt2(context, "appVersion", appVersionCode);
    }

    public void checkToken() {
        try {
            // The field is set even when the result is empty; the fetch task overwrites it with
            // the new token.
            token = getStoredToken(context);
            if (token.isEmpty()) {
                fetchToken();
            }
        } catch (Exception e) {
        }
    }

    public void fetchToken() {
        // Returns at once; the fetch and the server call run on the task's background thread.
        new TokenFetchTask(this).execute(new Void[0]);
    }
}
