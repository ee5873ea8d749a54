/*
 * Fetches a path from the movie server each time the fragment resumes and shows one row per movie
 * name. Row i stands for movies.get(i), and show keeps the two in step. Subclasses change where
 * the rows come from by overriding load, and what a tap does by overriding open. The constructors
 * put path and title into the arguments, and onCreate reads them back, so the empty constructor
 * also works for a rebuilt fragment.
 */
package com.brirorio.maxplayer.MovieShowBox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.brirorio.maxplayer.MovieShowBox.a.Movie;
import com.brirorio.maxplayer.MovieShowBox.b.MovieLoader;
import com.brirorio.maxplayer.R;

import java.util.ArrayList;

/**
 * The movies of the server's answer at path, a name a row: a tap opens FrmMovieDetail; on the home
 * screen the search box opens FrmCategory with the server's results. Subclasses set path and title.
 */
public class MovieListFragment extends Fragment {
    String path, title;
    ArrayList<Movie> movies = new ArrayList<>();
    ArrayAdapter<String> adapter;

    public MovieListFragment() {
    }

    /**
     * For example, type "new" gives the path movies?type=new and no title.
     */
    public MovieListFragment(String type) {
        this("movies?type=" + type, null);
    }

    /** Kept in the arguments, so that the fragment that the system rebuilds shows the same list. */
    MovieListFragment(String path, String title) {
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putString("title", title);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as after the empty constructor, path and title stay null.
        if (getArguments() != null) {
            path = getArguments().getString("path");
            title = getArguments().getString("title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.movie_list007, container, false);
        EditText search = view.findViewById(R.id.search);
        // The search bar is hidden outside FrmHomeNew, but the button listener below is set in
        // both cases.
        if (!(getActivity() instanceof FrmHomeNew)) view.findViewById(R.id.search_bar).setVisibility(View.GONE);
        // The typed text goes as both Key and Name, so the results screen takes the query as its
        // title.
        view.findViewById(R.id.search_button).setOnClickListener(v -> startActivity(
                new Intent(getActivity(), FrmCategory.class).putExtra("Search", true)
                        .putExtra("Key", search.getText().toString())
                        .putExtra("Name", search.getText().toString())));
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ListView list = view.findViewById(R.id.list);
        list.setAdapter(adapter);
        // The row position indexes movies directly; this holds only while show keeps the adapter
        // and movies aligned.
        list.setOnItemClickListener((parent, row, i, id) -> open(movies.get(i)));
        if (title != null) getActivity().setTitle(title);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made on other screens, such as a favourite
        // added or removed.
        load();
    }

    void load() {
        // Each call starts a new request, and the answer comes back on the main thread. A failed
        // load passes null, which Movie.list turns into an empty list.
        MovieLoader.getInstance(getActivity()).load(path, result -> show(Movie.list(result)));
    }

    void open(Movie m) {
        startActivity(new Intent(getActivity(), FrmMovieDetail.class).putExtra("ID", m.id)
                .putExtra("Name", m.name).putExtra("Image", m.image)
                .putExtra("Server", m.server).putExtra("Status", m.status));
    }

    void show(ArrayList<Movie> list) {
        // movies is replaced before the adapter is refilled, so the rows never outnumber it.
        movies = list;
        adapter.clear();
        for (Movie m : list) adapter.add(m.name);
    }
}
