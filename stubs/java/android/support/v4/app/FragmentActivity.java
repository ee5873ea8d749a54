package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentActivity, which Glide's overloads name; the app's
 * screens don't extend it, so Glide takes their framework Activity.
 */
public class FragmentActivity extends android.app.Activity {
}
