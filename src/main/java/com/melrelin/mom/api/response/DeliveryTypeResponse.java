/*
 * Delivery type display data with text, icon, an icon_v2 value and string colors for text and
 * icon; it has no status field.
 */
package com.melrelin.mom.api.response;

import com.google.gson.annotations.SerializedName;

public class DeliveryTypeResponse {

    @SerializedName("icon")
    public String mIcon;

    @SerializedName("text")
    public String mText;

    @SerializedName("text_color")
    public String mTextColor;

    @SerializedName("icon_color")
    public String mIconColor;

    @SerializedName("icon_v2")
    public String mIconV2;


}
