/*
 * Declares an empty subclass, so PlainActivity alone defines this activity.
 */
package com.brirorio.maxplayer;

import com.brirorio.maxplayer.helpers.PlainActivity;

public class MainActivity_you extends PlainActivity {
}
