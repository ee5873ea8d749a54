/*
 * Declares an activity with no members; PlainActivity provides all of its behaviour.
 */
package com.brirorio.maxplayer.TinyMusic;

import com.brirorio.maxplayer.helpers.PlainActivity;

public class MainActivity extends PlainActivity {
}
