/*
 * Lists search results. The key is URI-encoded before it joins the path, so "a b" becomes
 * search?key=a%20b.
 */
package com.brirorio.maxplayer.MovieShowBox.ui;

import android.net.Uri;

/** The server's results for a search key, titled by name. */
public class SearchFragment extends MovieListFragment {
    public SearchFragment() {
    }

    public SearchFragment(String key, String name) {
        super("search?key=" + Uri.encode(key), name);
    }
}
