// Stand-in for the CleverTap SDK: one instance whose event, profile and push-token calls do nothing.
package com.clevertap.android.sdk;

import android.content.Context;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;

import java.util.Map;
import java.util.UUID;

public class CleverTapAPI {
    private static CleverTapAPI instance;
    private final String cleverTapId = "__" + UUID.randomUUID().toString().replace("-", "");

    /** The real SDK throws these when the manifest lacks its keys or permissions; this one never does. */
    public static synchronized CleverTapAPI getInstance(Context context)
            throws CleverTapMetaDataNotFoundException, CleverTapPermissionsNotSatisfied {
        if (instance == null) {
            instance = new CleverTapAPI();
        }
        return instance;
    }

    /** An id made for this process, standing for the device's CleverTap id. */
    public String getCleverTapID() {
        return cleverTapId;
    }

    public void pushEvent(String eventName, Map<String, Object> eventActions) {
    }

    public void pushProfile(Map<String, Object> profile) {
    }

    public void pushFcmRegistrationId(String fcmId, boolean register) {
    }
}
