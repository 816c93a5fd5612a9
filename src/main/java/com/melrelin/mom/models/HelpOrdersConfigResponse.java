/*
 * Gson response with the help phone number, a chat flag and the help categories listed under the
 * details key.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HelpOrdersConfigResponse {
    @SerializedName("phoneNo")
    public String mPhoneNumber;
    @SerializedName("details")
    public ArrayList<HelpOrderCategory> mHelpOrderCategories;
    @SerializedName("is_chat_enabled")
    public boolean mIsChatEnabled;
}
