/*
 * Declares an activity with no members of its own; PlainActivity supplies all of its behaviour.
 */
package com.brirorio.maxplayer.MachineLiker;

import com.brirorio.maxplayer.helpers.PlainActivity;

public class MainActivity extends PlainActivity {
}
