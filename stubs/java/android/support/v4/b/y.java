package android.support.v4.b;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/** Stand-in for the support library's pager adapter over fragments, which ViewPager shows. */
public abstract class y {

    public final FragmentManager fragmentManager;

    public y(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The page's fragment. */
    public abstract Fragment a(int position);

    /** The number of pages. */
    public abstract int b();

    /** The page's title. */
    public abstract CharSequence c(int position);
}
