// Stand-in for the Freshchat SDK's user: accepts a first name and keeps nothing.
package com.freshchat.consumer.sdk;

public class FreshchatUser {
    public FreshchatUser setFirstName(String firstName) {
        return this;
    }
}
