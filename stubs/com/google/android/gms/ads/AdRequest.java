package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK, which is not served here: a request for an ad. */
public class AdRequest {
    public static class Builder {
        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
