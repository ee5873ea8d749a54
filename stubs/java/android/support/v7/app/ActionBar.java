package android.support.v7.app;

import android.support.v4.app.FragmentTransaction;

/** Stand-in for the support library's ActionBar, handing on to android.app.ActionBar. */
public class ActionBar {

    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Sets the title. */
    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    /** Enables the home button. */
    public void a(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    /** Shows the up arrow; a tap on it reaches onOptionsItemSelected as android.R.id.home. */
    public void b(boolean showUp) {
        bar.setDisplayHomeAsUpEnabled(showUp);
    }

    public abstract static class Tab {
        /** The tab's position. */
        public abstract int a();
    }

    public interface TabListener {
        void a(Tab tab, FragmentTransaction ft);

        void b(Tab tab, FragmentTransaction ft);

        void c(Tab tab, FragmentTransaction ft);
    }
}
