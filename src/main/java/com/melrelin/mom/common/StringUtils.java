/*
 * Small string and null helpers.
 */
package com.melrelin.mom.common;

public abstract class StringUtils {


    /**
     * Treats both null and the literal text "null" as empty. For example, "null" becomes "" while
     * "Null" is returned unchanged.
     */
    public static String emptyIfNullOrNullString(String str) {

        if (str == null) {
            return "";
        } else {
            try {
                if (str.equals("null")) {
                    return "";
                }
            } catch (Exception e) {
                return "";
            }
        }
        return str;
    }


    /**
     * Returns finalAttempt whenever goodValue is null, even if finalAttempt is itself null.
     */
    public static <T> T firstNonNull(T goodValue, T finalAttempt) {

        if (null == goodValue) {
            return finalAttempt;
        }

        return goodValue;
    }

}
