/*
 * Static connectivity checks on a class that can't be instantiated. isNetworkAvailable chooses its
 * path by API level. From Android 6 on, the active network must report both the internet and
 * validated capabilities. Below that, any connected active network counts. isVpnActive reports
 * whether the active network uses a VPN transport, and it returns false below Android 6 or when no
 * ConnectivityManager is available.
 */
package org.telbevo.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public final class InternetKontrol {

    private InternetKontrol() {

    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // getActiveNetwork and getNetworkCapabilities exist only from Android 6 (M), which is why
        // the older path uses NetworkInfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return isNetworkAvailablePostMarshmallow(connectivityManager);
        } else {
            return isNetworkAvailablePreMarshmallow(connectivityManager);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean isNetworkAvailablePostMarshmallow(ConnectivityManager connectivityManager) {

        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) {
            return false;
        }
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        if (networkCapabilities == null) {
            return false;
        }
        // VALIDATED means the system's connectivity probe succeeded, so a network that is
        // connected but stuck behind a captive portal, for example, counts as unavailable.
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    @SuppressWarnings("deprecation")
    private static boolean isNetworkAvailablePreMarshmallow(ConnectivityManager connectivityManager) {
        // A null NetworkInfo means there is no active network, which gives false.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isVpnActive(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // It starts false, so a missing manager, an API level below M, or missing capabilities all
        // report no VPN.
        boolean vpnActive = false;
        
        if (connectivityManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork == null) {
                return false;
            }
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                vpnActive = true;
            }
        }
        
        return vpnActive;
    }
}
