/*
 * At process start, fills FavoriteManager's list and preferences handle, so later add or remove
 * calls from any screen can save.
 */
package com.brirorio.maxplayer.MovieShowBox.ui;

import android.app.Application;

import com.brirorio.maxplayer.MovieShowBox.a.FavoriteManager;

/** The app's Application: reads the saved favourites at start. */
public class UIApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FavoriteManager.getFavorites(this);
    }
}
