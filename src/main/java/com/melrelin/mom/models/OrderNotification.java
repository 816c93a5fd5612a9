package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

/**
 * Describes one notification for an order: ids, text content, whether it can be dismissed, and an
 * Android-specific action.
 */
public class OrderNotification {

    @SerializedName("orderId")
    public String mOrderId;

    @SerializedName("id")
    public String mId;

    @SerializedName("content")
    public String mContent;

    @SerializedName("action")
    public Action action;

    @SerializedName("is_cancelable")
    public boolean isCancelable;

    public class Action {

        /**
         * Not annotated, so Gson reads it from a JSON key named android.
         */
        public NotificationAction android;
    }
}
