package android.support.v4.view;

import android.view.MenuItem;

/** Stand-in for the support library's menu item helper, handing on to MenuItem. */
public final class s {

    /** Sets how the item shows as an action. */
    public static void a(MenuItem item, int actionEnum) {
        item.setShowAsAction(actionEnum);
    }
}
