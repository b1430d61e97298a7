package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Audience Network SDK, which is not served here. There is no ad server, so a load
 * answers from the ad that a test has served, and with none served it answers no fill.
 */
public class NativeAd implements Ad {
    /** The served ad's advertiser name, body, social context, call to action (null for none) and sponsored label. */
    public static String[] served;

    private String[] texts = new String[5];
    private NativeAdListener listener;
    private final List<View> registeredViews = new ArrayList<>();
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        if (served == null) {
            listener.onError(this, new AdError("No fill"));
            return;
        }
        texts = served.clone();
        listener.onMediaDownloaded(this);
        listener.onAdLoaded(this);
    }

    public String getAdvertiserName() {
        return texts[0];
    }

    public String getAdBodyText() {
        return texts[1];
    }

    public String getAdSocialContext() {
        return texts[2];
    }

    public boolean hasCallToAction() {
        return texts[3] != null;
    }

    public String getAdCallToAction() {
        return texts[3];
    }

    public String getSponsoredTranslation() {
        return texts[4];
    }

    /** A click on each clickable view reports onAdClicked, and the ad's impression is logged. */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> listener.onAdClicked(this));
            registeredViews.add(clickable);
        }
        listener.onLoggingImpression(this);
    }

    public void unregisterView() {
        for (View clickable : registeredViews) {
            clickable.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    public void destroy() {
        unregisterView();
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** The load config, built by buildLoadAdConfig().withAdListener(listener).build(). */
    public static class LoadAdConfig {
        NativeAdListener listener;

        public LoadAdConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
