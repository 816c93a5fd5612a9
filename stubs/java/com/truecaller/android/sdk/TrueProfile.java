// Stand-in for the Truecaller SDK's profile: the signed payload and its signature (never produced here).
package com.truecaller.android.sdk;

public class TrueProfile {
    public String payload;
    public String signature;
}
