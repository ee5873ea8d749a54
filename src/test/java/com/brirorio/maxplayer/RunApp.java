/*
 * Runs the app's screens one after another inside a single Robolectric test and prints what each
 * one shows, with no assertions. main() passes an optional activity name through a system
 * property, which the sandboxed test can read because system properties are shared by the whole
 * JVM. launch() turns that name, or the launcher entry, into an intent; it then builds the
 * activity, lets its queued work run, prints its visible text and moves on to the next intent it
 * started.
 */
package com.brirorio.maxplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "Starts the app" under Robolectric without being a test of the suite: main() hands this class to
 * JUnitCore, launch() starts the launcher activity (found through the package manager, as a home
 * screen would), follows the activities that it starts and prints the visible text of each screen.
 * The name matches none of Surefire's test patterns, so `mvn test` does not run it.
 *
 *   mvn -q test-compile exec:java                     (launcher activity)
 *   mvn -q test-compile exec:java -Dexec.args=com.brirorio.maxplayer.chat.view.InitActivity
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("runapp.activity", args[0]);
        }
        Result result = new JUnitCore().run(RunApp.class);
        // JUnitCore.run registers no listener, so without this loop failures would go unseen.
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.flush();
        // Robolectric's main thread is not a daemon thread: without exit() exec:java would wait.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent;
        String name = System.getProperty("runapp.activity");
        // An unset or empty property starts from the manifest's launcher entry.
        if (name == null || name.isEmpty()) {
            intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            if (intent == null) {
                throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
            }
        } else {
            // setClassName with a context puts the component under this app's package, so the loop
            // below accepts it; the name must be a fully qualified class.
            intent = new Intent().setClassName(ctx, name);
        }
        // Follows the screens that each one opens, as long as they are this app's own.
        while (intent != null && intent.getComponent() != null
                && ctx.getPackageName().equals(intent.getComponent().getPackageName())) {
            name = intent.getComponent().getClassName();
            // Resolved by the class loader of this code, which runs inside Robolectric's sandbox;
            // a class that is not an Activity fails here with ClassCastException.
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Runs the main-looper tasks due within the next 500 ms of simulated time, so delayed
            // posts happen before the screen is printed and before its next intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            System.out.println("== " + name);
            print(activity.getWindow().getDecorView());
            // Null when the screen started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Prints depth-first in child order; an invisible or gone view is skipped together with its
     * whole subtree, even when a child is itself marked visible.
     */
    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            CharSequence text = tv.getText();
            // Printing the transformed text shows it as drawn, e.g. masked password characters,
            // rather than as stored.
            if (tv.getTransformationMethod() != null) {
                text = tv.getTransformationMethod().getTransformation(text, tv);
            }
            if (!TextUtils.isEmpty(text)) {
                System.out.println(text);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i));
            }
        }
    }
}
