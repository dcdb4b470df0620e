// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ads are not rebuilt.
// A plain view for layouts that never serves an ad; its layout gives it a background to show it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {
    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * The listener is dropped here; the SDK's view calls it on ad events.
     */
    public void setAdListener(AdListener listener) {
    }
}
