/*
 * Plain holder of a channel's id, name and icon; ChannelFragment reads the id and the name.
 */
package com.brirorio.maxplayer.MovieShowBox.a;

/** A channel of the movie server: its movies come from the server's channel answer. */
public class Channel {
    public String id, name, icon;
}
