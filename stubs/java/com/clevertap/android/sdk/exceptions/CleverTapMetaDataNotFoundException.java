// Stand-in for the CleverTap SDK's exception for missing manifest keys (never thrown here).
package com.clevertap.android.sdk.exceptions;

public class CleverTapMetaDataNotFoundException extends Exception {
}
