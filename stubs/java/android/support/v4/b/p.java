package android.support.v4.b;

/** Stand-in for the support library's fragment under this name: the framework's android.app.Fragment. */
public class p extends android.support.v4.app.Fragment {
}
