package android.support.v4.b;

/** Stand-in for the support library's dialog fragment: the framework's android.app.DialogFragment. */
public class o extends android.app.DialogFragment {
}
