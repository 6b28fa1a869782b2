/*
 * Stand-in for Google Mobile Ads: a load failure; the stand-ins never report one.
 */
package com.google.android.gms.ads;

public class LoadAdError {
}
