/*
 * Sets up process-wide services once at startup, before any activity runs: Firebase, the
 * push_notifications channel, the DroidNet connectivity watcher, OneSignal and Mobile Ads.
 * DroidNet is initialized here so that later DroidNet.getInstance() calls find it ready.
 */
package org.telbevo.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.droidnet.DroidNet;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.onesignal.OneSignal;

public class App extends Application {
    @Override
    public void onCreate() {
            super.onCreate();
            FirebaseApp.initializeApp(this);
        //Channel that MyNotificationManager posts pushes on, needed from Android 8 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                        "push_notifications", "Bildirimler", NotificationManager.IMPORTANCE_HIGH));
            }
        //DroidNet for connection control
             DroidNet.init(getApplicationContext());
        //OneSignal for push notification
            OneSignal.initWithContext(this);
            OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
            // OneSignal stops sending to this device while the user has notifications turned off
            // in system settings.
            OneSignal.unsubscribeWhenNotificationsAreDisabled(true);
        //For serve ads
            MobileAds.initialize(this);



    }
}
