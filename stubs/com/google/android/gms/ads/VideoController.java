/*
 * Stand-in for Google Mobile Ads: video ad controls; no video ads are served, so it is empty.
 */
package com.google.android.gms.ads;

public class VideoController {
}
