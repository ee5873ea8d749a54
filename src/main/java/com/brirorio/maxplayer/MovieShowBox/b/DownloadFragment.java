package com.brirorio.maxplayer.MovieShowBox.b;

/** Listener of a MovieLoader load. */
public interface DownloadFragment {
    /** The server's answer, or null when it could not be read; runs on the main thread. */
    void onResult(String result);
}
