package org.telbevo.app;

import android.app.Application;

import com.droidnet.DroidNet;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.onesignal.OneSignal;

/**
 * Process-wide setup that runs once, before any activity or receiver.
 */
public class App extends Application {
    @Override
    public void onCreate() {
            super.onCreate();
            FirebaseApp.initializeApp(this);
        //DroidNet for connection control
             DroidNet.init(getApplicationContext());
        //OneSignal for push notification
            OneSignal.initWithContext(this);
            OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
            // Push delivery stops while the user has notifications disabled for the app.
            OneSignal.unsubscribeWhenNotificationsAreDisabled(true);
        //For serve ads
            MobileAds.initialize(this);



    }
}
