// Stand-in for the Freshchat SDK's outgoing message: accepts a tag and a text and keeps nothing.
package com.freshchat.consumer.sdk;

public class FreshchatMessage {
    public FreshchatMessage setTag(String tag) {
        return this;
    }

    public FreshchatMessage setMessage(String message) {
        return this;
    }
}
