/*
 * Shows only the text player.MainActivity, PlainActivity's default.
 */
package com.brirorio.maxplayer.player;

import com.brirorio.maxplayer.helpers.PlainActivity;

public class MainActivity extends PlainActivity {
}
