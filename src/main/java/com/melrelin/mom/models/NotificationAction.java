/*
 * Describes a notification's dismiss action and its buttons; each Action holds a label, value,
 * type, text colour, alignment and border flag.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationAction {

    /**
     * These two fields have no SerializedName, so JSON keys must match the field names exactly.
     */
    public Action on_dismiss;
    public ArrayList<Action> buttons;

    public class Action {
        /**
         * Known values for mType.
         */
        public static final String TYPE_DEEP_LINK = "deep_link";
        public static final String TYPE_URL = "url";

        @SerializedName("label")
        public String mLabel;

        @SerializedName("value")
        public String mValue;

        @SerializedName("type")
        public String mType;

        @SerializedName("text_color")
        public String mTextColor;

        /**
         * The JSON key is spelled allign, matching the field.
         */
        @SerializedName("allign")
        public String mAllign;

        @SerializedName("border_visible")
        public boolean isBorderVisible;

    }

}
