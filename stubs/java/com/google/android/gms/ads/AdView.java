// Stand-in for Mobile Ads' banner: the ad service is not rebuilt; no ad is served.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /** The listener set by then hears onAdFailedToLoad(3): no fill. */
    public void loadAd(AdRequest request) {
        // Nothing checks that size and unit id were set, where the library throws
        // IllegalStateException.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(3);
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    /** The listener hears nothing more. */
    public void destroy() {
        listener = null;
    }
}
