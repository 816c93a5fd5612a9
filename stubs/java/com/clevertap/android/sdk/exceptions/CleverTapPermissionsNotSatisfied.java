// Stand-in for the CleverTap SDK's exception for missing permissions (never thrown here).
package com.clevertap.android.sdk.exceptions;

public class CleverTapPermissionsNotSatisfied extends Exception {
}
