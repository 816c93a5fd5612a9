package com.melrelin.mom.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatCallbackStatus;
import com.freshchat.consumer.sdk.UnreadCountCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Hands the number of unread support chat messages to its listeners, on the main thread. A count
 * of -1 means the chat could not be reached. One listener is kept per listener class: a screen
 * created again replaces its earlier listener.
 */
public class MyraNotificationManager {

    public interface NotificationListner {
        void onNotification(int count);
    }

    private static MyraNotificationManager mInstance;

    private final Context mContext;
    private final LinkedHashMap<Class<?>, NotificationListner> mListeners = new LinkedHashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private MyraNotificationManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized MyraNotificationManager getInstance(Context context) {
        if (mInstance == null)
            mInstance = new MyraNotificationManager(context);
        return mInstance;
    }

    /**
     * Adds the listener and fetches the count for it at once.
     */
    public void listenForNotification(NotificationListner listener) {
        synchronized (mListeners) {
            mListeners.put(listener.getClass(), listener);
        }
        getPostNotification(mContext);
    }

    /**
     * Fetches the unread count and posts it to every listener.
     */
    public void getPostNotification(Context context) {
        Freshchat.getInstance(mContext).getUnreadCountAsync(new UnreadCountCallback() {
            @Override
            public void onResult(FreshchatCallbackStatus status, int count) {
                int unread = status == FreshchatCallbackStatus.STATUS_SUCCESS ? count : -1;
                mHandler.post(() -> postCount(unread));
            }
        });
    }

    private void postCount(int count) {
        ArrayList<NotificationListner> listeners;
        synchronized (mListeners) {
            listeners = new ArrayList<>(mListeners.values());
        }
        for (NotificationListner listener : listeners)
            listener.onNotification(count);
    }
}
