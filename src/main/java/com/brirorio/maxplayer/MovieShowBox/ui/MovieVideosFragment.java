/*
 * Lists the host movie's videos by pointing path at videos?id= plus the movie id before each load,
 * and hands a tapped video's server value to any app that can view it.
 */
package com.brirorio.maxplayer.MovieShowBox.ui;

import android.content.Intent;
import android.net.Uri;

import com.brirorio.maxplayer.MovieShowBox.a.Movie;

/** The movie's videos from the server; a tap opens one (its server address) for viewing. */
public class MovieVideosFragment extends MovieListFragment {
    @Override
    void load() {
        // This overrides the path from the arguments; it needs FrmMovieDetail as host.
        path = "videos?id=" + ((FrmMovieDetail) getActivity()).getMovie().id;
        super.load();
    }

    @Override
    void open(Movie video) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video.server)));
    }
}
