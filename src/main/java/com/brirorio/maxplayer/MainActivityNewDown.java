/*
 * Declares an activity with no members; everything it does is inherited from PlainActivity.
 */
package com.brirorio.maxplayer;

import com.brirorio.maxplayer.helpers.PlainActivity;

public class MainActivityNewDown extends PlainActivity {
}
