/*
 * init and track behave the same way: each writes one info line with the app's package name to the
 * log.
 */
package com.brirorio.maxplayer.helpers;

import android.content.Context;
import android.util.Log;

/** There is no analytics service here: a hit is logged. */
public class AnalyticsHelper {

    public static void init(Context context) {
        track(context);
    }

    public static void track(Context context) {
        Log.i("AnalyticsHelper", "hit " + context.getPackageName());
    }
}
