/*
 * Replacement for the DroidNet library: told when the device gains or loses connectivity.
 */
package com.droidnet;

public interface DroidListener {
    void onInternetConnectivityChanged(boolean isConnected);
}
