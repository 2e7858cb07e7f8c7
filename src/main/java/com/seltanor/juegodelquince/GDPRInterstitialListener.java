package com.seltanor.juegodelquince;

import com.google.android.gms.ads.LoadAdError;

/**
 * Interstitial events of a GDPR20; each does nothing unless overridden.
 */
public class GDPRInterstitialListener {
    void onInterstitialLoaded() {
    }

    void onInterstitialFailedToLoad(LoadAdError error) {
    }

    void onInterstitialNotReady() {
    }

    void onInterstitialBloqueado() {
    }

    void onInterstitialClosed() {
    }
}
