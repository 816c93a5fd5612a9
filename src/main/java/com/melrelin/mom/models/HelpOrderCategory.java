/*
 * Gson model of one help category for an order: its texts, on/off flags for the category, chat and
 * callback, an action, an issue code and its sub-category names.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HelpOrderCategory {

    /**
     * Known action values are lower case, while the issue code constant below is upper case;
     * string comparisons are case-sensitive.
     */
    public static final String ACTION_CODE_CANCEL = "cancel";
    public static final String ACTION_CODE_RETURN = "return";


    public static final String ISSUE_CODE_CANCEL = "CANCEL";

    @SerializedName("enabled")
    public boolean mEabled;

    @SerializedName("issue_msg")
    public String mIssue_msg;

    @SerializedName("actionTitleText")
    public String mActionTitleText;

    @SerializedName("categoryName")
    public String mCategoryName;

    @SerializedName("chat_enabled")
    public boolean mChatEnabled;
    @SerializedName("callback_enabled")
    public boolean mCallbackEnabled;


    @SerializedName("action")
    public String mAction;

    /**
     * Sub-categories arrive as plain name strings here, not as HelpOrderSubCategory objects.
     */
    @SerializedName("sub_categories")
    public ArrayList<String> mSubCategories;

    @SerializedName("issue_code")
    public String mIssueCode;


}
