/*
 * getPageTitle is abstract here; the library's default gives null.
 */
package android.support.v4.app;

/** Stand-in for the support library's FragmentPagerAdapter: the pages that ViewPager shows. */
public abstract class FragmentPagerAdapter {

    public final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The page's fragment. */
    public abstract Fragment getItem(int position);

    /** The number of pages. */
    public abstract int getCount();

    /** The page's title. */
    public abstract CharSequence getPageTitle(int position);
}
