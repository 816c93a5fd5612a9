package com.melrelin.mom.utils.AppConfigration;

/**
 * Receives one config property document as a JSON string, or null when it could not be had.
 */
public interface PropertyListener {
    void onResult(String result);
}
