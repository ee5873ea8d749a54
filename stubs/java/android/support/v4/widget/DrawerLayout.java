package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's DrawerLayout: a frame whose drawer child (layout_gravity start)
 * shows over the content only while open.
 */
public class DrawerLayout extends FrameLayout {

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Closed is GONE and open is VISIBLE here, without the library's slide, dimming scrim or
        // edge swipe.
        View drawer = findDrawer(Gravity.START);
        if (drawer != null) {
            drawer.setVisibility(GONE);
        }
    }

    /** The child whose layout_gravity is that side (start or end), or null. */
    public View findDrawer(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((((LayoutParams) child.getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK)
                    == (gravity & Gravity.HORIZONTAL_GRAVITY_MASK)) {
                return child;
            }
        }
        return null;
    }

    /** Sets the drawer's shadow, drawn along its end edge. */
    public void setDrawerShadow(int drawableRes, int gravity) {
        View drawer = findDrawer(gravity);
        drawer.setForeground(getContext().getDrawable(drawableRes));
        drawer.setForegroundGravity(Gravity.END | Gravity.FILL_VERTICAL);
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    /** Whether the drawer at that gravity is open. */
    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    /** Opens the drawer. */
    public void openDrawer(View drawer) {
        if (drawer.getVisibility() != VISIBLE) {
            drawer.setVisibility(VISIBLE);
            // The listener must be set first: a null one throws here, where the library just skips
            // it.
            listener.onDrawerOpened(drawer);
        }
    }

    /** Closes the drawer. */
    public void closeDrawer(View drawer) {
        if (drawer.getVisibility() == VISIBLE) {
            drawer.setVisibility(GONE);
            listener.onDrawerClosed(drawer);
        }
    }

    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }
}
