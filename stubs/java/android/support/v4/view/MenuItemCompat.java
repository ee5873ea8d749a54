package android.support.v4.view;

import android.view.MenuItem;

/** Stand-in for the support library's MenuItemCompat, handing on to MenuItem. */
public final class MenuItemCompat {

    /** Sets how the item shows as an action. */
    public static void setShowAsAction(MenuItem item, int actionEnum) {
        item.setShowAsAction(actionEnum);
    }
}
