/*
 * Serves one shared loader. Each load starts its own thread, reads the whole answer as UTF-8 and
 * posts it to the main looper. Answers therefore arrive in the order the requests finish, not the
 * order they were made.
 */
package com.brirorio.maxplayer.MovieShowBox.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brirorio.maxplayer.MovieShowBox.c.Logger;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Loads the movie server's answers off the main thread. */
public class MovieLoader {
    /** The movie server's address, a setting. */
    public static String baseUrl = "http://localhost:8082/";
    private static MovieLoader instance;
    /**
     * Checked on the main thread when an answer is delivered, so release also drops the answers of
     * requests started before it.
     */
    private volatile boolean released;

    public MovieLoader(Context context) {
    }

    public static MovieLoader getInstance(Context context) {
        if (instance == null) instance = new MovieLoader(context);
        return instance;
    }

    /** GETs baseUrl + path and hands the answer (null on failure) to the listener on the main thread. */
    public void load(String path, DownloadFragment listener) {
        // baseUrl is read when load is called, so changing it affects only later loads.
        String url = baseUrl + path;
        new Thread(() -> {
            String result = null;
            try (InputStream in = new URL(url).openStream()) {
                result = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (Exception e) {
                Logger.log("MovieLoader", path + ": " + e);
            }
            String answer = result;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!released) listener.onResult(answer);
            });
        }).start();
    }

    /** Drops the answers still to come. */
    public void release() {
        released = true;
        // Only the current instance is cleared; the next getInstance then builds a fresh loader
        // that is not released.
        if (instance == this) instance = null;
    }
}
