/*
 * Lists a channel's movies from the path channel?id= plus its id; the empty constructor lets the
 * system rebuild the fragment from its arguments.
 */
package com.brirorio.maxplayer.MovieShowBox.ui;

import com.brirorio.maxplayer.MovieShowBox.a.Channel;

/** A channel's movies, titled by its name. */
public class ChannelFragment extends MovieListFragment {
    public ChannelFragment() {
    }

    public ChannelFragment(Channel channel) {
        super("channel?id=" + channel.id, channel.name);
    }
}
