package com.melrelin.mom.models;

import android.graphics.PointF;

import com.google.gson.annotations.SerializedName;

/**
 * A quantity pin on a prescription image: {"position":{"x":..,"y":..},"text":".."}, in bitmap
 * pixels.
 */
public class Marker {

    @SerializedName("position")
    public PointF mPosition;

    @SerializedName("text")
    public String mText;
}
