/*
 * Relies on ArrayAdapter's default binding, which puts each item's toString, the app name, into
 * the layout; that layout must itself be a TextView.
 */
package com.brirorio.maxplayer.helpers;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/** Shows each app's name in the given TextView layout. */
public class AppGridAdapter extends ArrayAdapter<AppItem> {

    public AppGridAdapter(Context context, int layout, ArrayList<AppItem> apps) {
        super(context, layout, apps);
    }
}
