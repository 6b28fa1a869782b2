/*
 * Stand-in for Google Mobile Ads: no ads are served; initialising only logs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
        Log.i("Ads", "MobileAds initialize");
    }
}
