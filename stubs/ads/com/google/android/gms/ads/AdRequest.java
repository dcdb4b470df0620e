// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ads are not rebuilt.
// A request carries nothing; only what the app calls is here.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
