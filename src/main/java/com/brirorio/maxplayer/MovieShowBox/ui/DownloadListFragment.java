/*
 * Builds a plain ListView in code, with no layout file. It fills the list once, at creation, with
 * the names in the app's own Downloads folder, and does not refresh it while the view lives.
 */
package com.brirorio.maxplayer.MovieShowBox.ui;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** The names of the files in the app's download folder. */
public class DownloadListFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        // Names come straight from File.list, so subfolders appear too and the order is whatever
        // the file system returns.
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).list()));
        return list;
    }
}
