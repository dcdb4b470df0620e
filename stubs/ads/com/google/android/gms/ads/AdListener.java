// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ads are not rebuilt.
// The callbacks that the app overrides; the stand-in view never calls them.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
