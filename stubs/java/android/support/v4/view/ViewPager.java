package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the support library's ViewPager: a frame that shows the current page's fragment. */
public class ViewPager extends FrameLayout {

    private FragmentPagerAdapter adapter;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    /** Shows that page's fragment in this frame. */
    public void setCurrentItem(int item) {
        // Unlike the library: no swiping, and every call takes a fresh getItem fragment.
        adapter.fragmentManager.beginTransaction().replace(getId(), adapter.getItem(item)).commit();
    }
}
