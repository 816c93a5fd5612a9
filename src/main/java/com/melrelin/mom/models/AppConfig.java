/*
 * Two public key-name strings sit beside one lazily created shared instance that holds a chat flag
 * and a phone number set by callers.
 */
package com.melrelin.mom.models;

public class AppConfig {

    public static String IS_CHAT_ENABLED = "is_chat_enabled";
    public static String HELP_NUMBER = "help_number";
    static AppConfig mAppConfig;
    public boolean isChatEnabled;
    public String mPhoneNumber;

    public static AppConfig getInstance() {
        if (mAppConfig == null) {
            mAppConfig = new AppConfig();
        }
        return mAppConfig;
    }
}
