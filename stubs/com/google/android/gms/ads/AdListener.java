/*
 * Stand-in for Google Mobile Ads' ad listener: the events that the stand-in ads report.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
