/*
 * Holds contact, email, method and name strings read from a JSON prefill object, which Response
 * nests.
 */
package com.melrelin.mom.models;

import com.google.gson.annotations.SerializedName;

public class Prefill {
    @SerializedName("contact")
    public String contact;
    @SerializedName("email")
    public String email;
    @SerializedName("method")
    public String method;
    @SerializedName("name")
    public String name;
}
