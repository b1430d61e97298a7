package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK, which is not served here: what an ad reports. */
public abstract class AdListener {
    /** Called as a shown ad closes. */
    public void onAdClosed() {
    }
}
