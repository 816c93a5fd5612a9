/*
 * Holds schedule and window hours and minutes, a date and a message as strings from JSON, plus a
 * numeric timestamp that reads as 0 when absent.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

public class Timing {

    @SerializedName("schedule_hour")
    public String mScheduleHour;

    @SerializedName("schedule_minute")
    public String mScheduleMinute;

    @SerializedName("start_hour")
    public String mStartHour;

    @SerializedName("end_hour")
    public String mEndHour;

    @SerializedName("date")
    public String mDate;

    @SerializedName("timestamp")
    public long mTimestamp;

    @SerializedName("message")
    public String mMessage;

}
