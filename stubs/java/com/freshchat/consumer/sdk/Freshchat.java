// Stand-in for the Freshchat SDK: user, token and message calls do nothing; showConversations only logs.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class Freshchat {
    private static final String TAG = "Freshchat";
    private static Freshchat instance;
    private FreshchatUser user = new FreshchatUser();

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    public static void showConversations(Context context, ConversationOptions options) {
        Log.i(TAG, "showConversations: support chat is not available in this build");
    }

    public static void sendMessage(Context context, FreshchatMessage message) {
        Log.i(TAG, "sendMessage: not sent, support chat is not available in this build");
    }

    public static void resetUser(Context context) {
        // Only the local user object is replaced here, whereas the Freshchat SDK's resetUser also
        // clears the stored user data and conversations.
        getInstance(context).user = new FreshchatUser();
    }

    public FreshchatUser getUser() {
        return user;
    }

    public void setUser(FreshchatUser user) {
        this.user = user;
    }

    public void setUserProperties(Map<String, String> properties) {
    }

    public void setPushRegistrationToken(String token) {
    }

    /**
     * No conversation exists here, so the count is always 0.
     */
    public void getUnreadCountAsync(UnreadCountCallback callback) {
        callback.onResult(FreshchatCallbackStatus.STATUS_SUCCESS, 0);
    }
}
