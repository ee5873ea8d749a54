package android.support.v4.view;

import android.content.Context;
import android.support.v4.b.y;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the support library's ViewPager: a frame that shows the current page's fragment. */
public class ViewPager extends FrameLayout {

    private y adapter;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(y adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public y getAdapter() {
        return adapter;
    }

    /** Shows that page's fragment in this frame. */
    public void setCurrentItem(int item) {
        adapter.fragmentManager.a().b(getId(), adapter.a(item)).b();
    }
}
