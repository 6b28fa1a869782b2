/*
 * Stand-in for Google Mobile Ads: banner events; the stand-in AdView only ever reports loaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
