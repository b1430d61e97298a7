package com.google.android.gms.ads.formats;

/** Stand-in for the Google Mobile Ads SDK, which is not served here: a native ad. */
public class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd);
    }
}
