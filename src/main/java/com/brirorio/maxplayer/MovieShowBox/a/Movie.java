/*
 * Converts between movies and JSON: list reads an array of objects into movies, and json writes
 * one movie back with the same five keys, which is how FavoriteManager saves them.
 */
package com.brirorio.maxplayer.MovieShowBox.a;

import com.brirorio.maxplayer.MovieShowBox.c.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** A movie or TV show as the movie server lists it. */
public class Movie {
    public String id, name, image, server, status;

    /** The movies of a JSON array; none when the text is missing or unreadable. */
    public static ArrayList<Movie> list(String json) {
        ArrayList<Movie> movies = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            // A bad element stops the loop, but the movies read before it are kept and returned.
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Movie m = new Movie();
                // A missing key gives a null field, not an empty string.
                m.id = o.optString("id", null);
                m.name = o.optString("name", null);
                m.image = o.optString("image", null);
                m.server = o.optString("server", null);
                m.status = o.optString("status", null);
                movies.add(m);
            }
        } catch (Exception e) {
            Logger.log("Movie", "no movies in " + json);
        }
        return movies;
    }

    public JSONObject json() throws JSONException {
        // put with a null value leaves the key out, so list reads that field back as null.
        return new JSONObject().put("id", id).put("name", name).put("image", image)
                .put("server", server).put("status", status);
    }
}
