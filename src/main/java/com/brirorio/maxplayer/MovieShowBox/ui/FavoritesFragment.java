/*
 * Overrides the server request with the favourites reread from preferences, so every resume shows
 * the current saved list.
 */
package com.brirorio.maxplayer.MovieShowBox.ui;

import com.brirorio.maxplayer.MovieShowBox.a.FavoriteManager;

/** The saved favourites. */
public class FavoritesFragment extends MovieListFragment {
    @Override
    void load() {
        show(FavoriteManager.getFavorites(getActivity()));
    }
}
