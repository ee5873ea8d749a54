/*
 * A launcher screen that shows nothing itself: onCreate starts New_Start_Activity and finishes at
 * once. Its public static fields carry settings that other code reads and may overwrite at run
 * time.
 */
package com.brirorio.maxplayer.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.brirorio.maxplayer.New_Start_Activity;

/** The launcher: holds the app's settings and opens New_Start_Activity. */
public class SplashActivity extends Activity {

    /** Feature flags: "true" shows that feature on the start screen. */
    public static String tinyDownloadEnabled = "true", playerEnabled = "true", tubeEnabled = "true",
            chatEnabled = "true", showboxEnabled = "true", fbLikerEnabled = "true", down1Enabled = "true",
            down2Enabled = "true";
    /**
     * Read once, when the class is loaded; a later assignment replaces it for the rest of the
     * process.
     */
    public static String deviceModel = Build.MODEL;
    /** The store's developer id, for the more-apps link. */
    public static String developerId = "Brirorio";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, New_Start_Activity.class));
        // Finishing takes the splash off the back stack, so back from the start screen does not
        // return here.
        finish();
    }
}
