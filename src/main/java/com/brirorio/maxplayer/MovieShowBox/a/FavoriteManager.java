/*
 * Keeps one static list of favourite movies, shared by every screen, and stores it in the "movies"
 * string of the "favorites" preferences. getFavorites must run before any add or remove, as
 * UIApplication does at start, because it sets the prefs handle that save needs. Every add or
 * remove then rewrites the whole array.
 */
package com.brirorio.maxplayer.MovieShowBox.a;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Objects;

/** The favourite movies, saved as a JSON array in the app's shared preferences. */
public class FavoriteManager {
    private static ArrayList<Movie> favorites = new ArrayList<>();
    private static SharedPreferences prefs;

    /** Reads the saved favourites (UIApplication does so at start) and returns them. */
    public static ArrayList<Movie> getFavorites(Context context) {
        prefs = context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
        // This builds a new list each time, so a list returned earlier no longer follows later add
        // or remove calls.
        favorites = Movie.list(prefs.getString("movies", "[]"));
        return favorites;
    }

    /** Reads the saved favourites again for a screen that changes them. */
    public static void register(Context context) {
        getFavorites(context);
    }

    /** Nothing is held for a screen: each change is saved at once. */
    public static void unregister(Context context) {
    }

    /** The saved favourite with the movie's id, or null. */
    public static Movie findFavorite(Movie movie) {
        for (Movie m : favorites) {
            // Matching is by id alone, so a different Movie object with the same id counts as
            // saved.
            if (Objects.equals(m.id, movie.id)) return m;
        }
        return null;
    }

    public static void addFavorite(Movie movie) {
        // The movie is added even when its id is already saved; findFavorite then returns the
        // first one.
        favorites.add(movie);
        save();
    }

    public static void removeFavorite(Movie movie) {
        // When nothing matches, remove(null) changes nothing, but the list is still saved.
        favorites.remove(findFavorite(movie));
        save();
    }

    private static void save() {
        JSONArray array = new JSONArray();
        try {
            for (Movie m : favorites) array.put(m.json());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // apply writes in the background, so the call returns before the data is stored.
        prefs.edit().putString("movies", array.toString()).apply();
    }
}
