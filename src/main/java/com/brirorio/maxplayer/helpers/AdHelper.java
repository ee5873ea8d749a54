/*
 * Both entry points do the same thing: they add a banner to the given container and load it
 * through BannerAdHelper.
 */
package com.brirorio.maxplayer.helpers;

import android.content.Context;
import android.view.ViewGroup;

public class AdHelper {

    public static void init(Context context, ViewGroup container) {
        BannerAdHelper.init(context, container);
    }

    public static void loadAd(Context context, ViewGroup container) {
        init(context, container);
    }
}
