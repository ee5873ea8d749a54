/*
 * Lists TV shows from the path tvshows?type= plus the given type, with no title set.
 */
package com.brirorio.maxplayer.MovieShowBox.ui;

/** The server's TV shows of a list type. */
public class TvShowListFragment extends MovieListFragment {
    public TvShowListFragment() {
    }

    public TvShowListFragment(String type) {
        super("tvshows?type=" + type, null);
    }
}
