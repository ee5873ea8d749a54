/*
 * Builds its whole screen in code as a single TextView filled from text(), which subclasses
 * override to supply their own content.
 */
package com.brirorio.maxplayer.helpers;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** A screen that shows one text: by default its own name. */
public class PlainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(text());
        setContentView(text);
    }

    protected CharSequence text() {
        // Strips the application package and the following dot from the class name, e.g.
        // com.brirorio.maxplayer.main.MainActivity becomes main.MainActivity.
        return getClass().getName().substring(getPackageName().length() + 1);
    }
}
