/*
 * Shows only the text main.MainActivity, PlainActivity's default.
 */
package com.brirorio.maxplayer.main;

import com.brirorio.maxplayer.helpers.PlainActivity;

public class MainActivity extends PlainActivity {
}
