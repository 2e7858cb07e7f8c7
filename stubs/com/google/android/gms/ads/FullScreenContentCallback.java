// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback: no ad server can be reached here, so no ad shows to call it.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
