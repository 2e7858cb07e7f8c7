// Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback: no ad server can be reached here, so only onAdFailedToLoad is called.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
