/*
 * IOException with a fixed message, thrown by ConnectivityInterceptor when no network is
 * available.
 */
package com.melrelin.mom.api;

import java.io.IOException;

public class NoConnectivityException extends IOException {
    @Override
    public String getMessage() {
        return "No connectivity exception";
    }
}
