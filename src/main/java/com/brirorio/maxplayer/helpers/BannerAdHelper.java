/*
 * Builds a Mobile Ads AdView in code with AdConfig's unit id and the smart banner size, adds it to
 * a container and requests an ad. The three public methods differ only in which container they
 * pass. mainGridLayout and clockLayout are shared static holders that nothing here reads or
 * writes.
 */
package com.brirorio.maxplayer.helpers;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/** Puts a banner into a container and loads it; holds the start screen's grid and clock. */
public class BannerAdHelper {

    public static LinearLayout mainGridLayout, clockLayout;

    public static void init(Context context, ViewGroup container) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(AdConfig.BANNER_UNIT_ID);
        adView.setAdSize(AdSize.SMART_BANNER);
        // Each call adds a new AdView, so calling twice on one container gives two banners.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void loadBannerAd(Context context, ViewGroup container) {
        init(context, container);
    }

    public static void loadNativeAd(Context context, ViewGroup container, int id) {
        // The child with this id is looked up inside container, and the banner goes into that
        // child, not into container itself.
        init(context, (ViewGroup) container.findViewById(id));
    }
}
