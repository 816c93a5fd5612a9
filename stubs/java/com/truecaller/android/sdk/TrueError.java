// Stand-in for the Truecaller SDK's error: Truecaller is not usable in this build.
package com.truecaller.android.sdk;

public class TrueError {
    TrueError() {
    }
}
