/*
 * Fills its layout from the movie held by the host FrmMovieDetail, so it works only inside that
 * activity. It then asks the server for info?id= plus the movie id. When the answer arrives on the
 * main thread, the channel line gets the channel's name and a tap handler that opens FrmCategory
 * with the channel's id, name and icon.
 */
package com.brirorio.maxplayer.MovieShowBox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirorio.maxplayer.MovieShowBox.a.Movie;
import com.brirorio.maxplayer.MovieShowBox.b.MovieLoader;
import com.brirorio.maxplayer.MovieShowBox.c.Logger;
import com.brirorio.maxplayer.R;
import com.bumptech.glide.Glide;

import org.json.JSONObject;

/** The movie's name, status, image and channel; a tap on the channel opens its movies. */
public class MovieInfoFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.movie_info007, container, false);
        Movie movie = ((FrmMovieDetail) getActivity()).getMovie();
        ((TextView) view.findViewById(R.id.name)).setText(movie.name + "\n" + movie.status);
        // The thumboo drawable shows until the image has loaded.
        Glide.with(getActivity()).load(movie.image).placeholder(R.drawable.thumboo)
                .into((ImageView) view.findViewById(R.id.image));
        TextView channelText = view.findViewById(R.id.channel);
        MovieLoader.getInstance(getActivity()).load("info?id=" + movie.id, result -> {
            // A null answer, text that is not JSON, or an answer with no channel object all land
            // in the catch, which leaves the channel line as the layout has it.
            try {
                JSONObject channel = new JSONObject(result).getJSONObject("channel");
                channelText.setText("Channel: " + channel.getString("name"));
                // optString gives an empty string for a missing id or icon; the name is already
                // known to exist.
                channelText.setOnClickListener(v -> startActivity(new Intent(getActivity(), FrmCategory.class)
                        .putExtra("ID", channel.optString("id")).putExtra("Name", channel.optString("name"))
                        .putExtra("Icon", channel.optString("icon"))));
            } catch (Exception e) {
                Logger.log("MovieInfo", "no channel in " + result);
            }
        });
        return view;
    }
}
