/* Stand-in for Google Mobile Ads' InterstitialAd: loading marks it loaded; showing a loaded ad
 * unloads it and closes it at once (no network, nothing displayed). */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false; // before the listener, which may load the next ad
        if (listener != null) listener.onAdClosed();
    }
}
