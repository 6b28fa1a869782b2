/*
 * Stand-in for the OneSignal push SDK: keeps the settings it is given and logs them; nothing is
 * registered or sent.
 */
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    private static final String TAG = "OneSignal";

    private static Context appContext;
    private static String appId;
    private static boolean unsubscribeWhenNotificationsDisabled;

    private OneSignal() {
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
        Log.i(TAG, "initWithContext");
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
        Log.i(TAG, "setAppId " + appId);
    }

    public static void unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
        unsubscribeWhenNotificationsDisabled = unsubscribe;
        Log.i(TAG, "unsubscribeWhenNotificationsAreDisabled " + unsubscribe);
    }
}
