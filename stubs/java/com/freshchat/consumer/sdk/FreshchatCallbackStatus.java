// Stand-in for the Freshchat SDK: the status handed to its asynchronous callbacks.
package com.freshchat.consumer.sdk;

public enum FreshchatCallbackStatus {
    STATUS_SUCCESS,
    STATUS_ERROR
}
