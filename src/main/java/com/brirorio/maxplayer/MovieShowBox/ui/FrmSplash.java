/*
 * Shows nothing itself: it starts FrmHomeNew and finishes at once, so Back from the home screen
 * does not return here.
 */
package com.brirorio.maxplayer.MovieShowBox.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Entry of the movie screens: opens the home screen. */
public class FrmSplash extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, FrmHomeNew.class));
        finish();
    }
}
