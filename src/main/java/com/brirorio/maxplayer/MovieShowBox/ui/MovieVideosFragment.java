package com.brirorio.maxplayer.MovieShowBox.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brirorio.maxplayer.MovieShowBox.b.MovieLoader;
import com.brirorio.maxplayer.MovieShowBox.c.Logger;

import org.json.JSONArray;

import java.util.ArrayList;

/** The movie's videos from the server, a name a row; a tap opens the video for viewing. */
public class MovieVideosFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ArrayList<String> urls = new ArrayList<>();
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, i, id) ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urls.get(i)))));
        String id = ((FrmMovieDetail) getActivity()).getMovie().id;
        MovieLoader.getInstance(getActivity()).load("videos?id=" + id, result -> {
            try {
                JSONArray videos = new JSONArray(result);
                for (int i = 0; i < videos.length(); i++) {
                    urls.add(videos.getJSONObject(i).getString("url"));
                    adapter.add(videos.getJSONObject(i).getString("name"));
                }
            } catch (Exception e) {
                Logger.log("MovieVideos", "no videos in " + result);
            }
        });
        return list;
    }
}
