/*
 * Home screen with a navigation drawer whose text entries each map to a numbered section: movie
 * lists 0–4, TV show lists 10–13, favorites 20 and downloads 21. onClick turns a clicked view id
 * into a section number. showSection then recolors the entries through highlightSelected, swaps
 * the matching fragment into the content frame, sets the toolbar title and closes the drawer.
 * onCreate wires the views, the drawer toggle and the helpers, then opens favorites when any are
 * stored and the movie update list otherwise. The drawer toggle is kept in step with the drawer
 * after creation and on configuration changes, and the home button opens or closes the drawer.
 */
package com.brirorio.maxplayer.MovieShowBox.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirorio.maxplayer.R;
import com.brirorio.maxplayer.MovieShowBox.a.FavoriteManager;
import com.brirorio.maxplayer.MovieShowBox.a.Movie;
import com.brirorio.maxplayer.MovieShowBox.b.DownloadFragment;
import com.brirorio.maxplayer.MovieShowBox.b.MovieLoader;
import com.brirorio.maxplayer.MovieShowBox.c.Logger;
import com.brirorio.maxplayer.helpers.AdHelper;
import com.brirorio.maxplayer.helpers.AnalyticsHelper;
import com.brirorio.maxplayer.helpers.BannerAdHelper;

import java.util.ArrayList;

public class FrmHomeNew extends FrmBase implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Holds leftDrawer. Opening and closing always name leftDrawer, while the open check in
     * onOptionsItemSelected uses Gravity.START.
     */
    DrawerLayout drawerLayout;
    ScrollView leftDrawer;

    /**
     * Drawer entries. Each one has this activity as its click listener and is recolored on every
     * highlightSelected call.
     */
    private TextView
            movieText,
            movieUpdateText,
            moviePopularText,
            movieNewText,
            movieRatingText,
            movie3dText,
            tvShowText,
            tvShowUpdateText,
            tvShowPopularText,
            tvShowNewText,
            tvShowRatingText,
            favoritesText,
            downloadText
            ;

    /**
     * Toggle linking the toolbar's home button with the navigation drawer.
     */
    ActionBarDrawerToggle drawerToggle;

    /**
     * Created once per activity instance and reused each time section 20 or 21 is shown, unlike
     * the list fragments, which are created anew on every selection.
     */
    Fragment favoritesFragment = new FavoritesFragment();
    Fragment downloadFragment = new DownloadListFragment();
    private MovieLoader movieLoader;
    UIApplication app;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Loading, an empty URI and a failed load all show the same placeholder drawable. Images are
     * cached in memory and on disk and decoded as RGB_565, which uses 2 bytes per pixel instead of
     * ARGB_8888's 4.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.thumboo)
            .showImageForEmptyUri(R.drawable.thumboo)
            .showImageOnFail(R.drawable.thumboo)
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Listener whose only action is to log the result string it receives.
     */
    protected DownloadFragment loaderListener = new DownloadFragment() {

        @Override
        public void onResult(String result) {
            Logger.log("FrmHome", "loaderToUIListener .. result == " + result);

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("FrmHome", "onCreate");
        setContentView(R.layout.drawer_main_new007);
        setupBaseViews();
        BannerAdHelper.init(getApplicationContext(), adContainer);
        AdHelper.init(getApplicationContext(), adContainer);
        AnalyticsHelper.init(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // movieLoader is null on a fresh instance, so the release only runs if onCreate is called
        // again on the same object.
        if (movieLoader != null)
            movieLoader.release();
        movieLoader = MovieLoader.getInstance(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        Logger.log("FrmHome", "mDrawerLayout ==" + drawerLayout);

        leftDrawer = (ScrollView) findViewById(R.id.left_drawer);

        drawerLayout.setDrawerShadow(R.drawable.drawer_shadowoo, Gravity.START);

        movieText = (TextView) findViewById(R.id.txtmovie);
        movieUpdateText = (TextView) findViewById(R.id.txtmovie_update);
        moviePopularText = (TextView) findViewById(R.id.txtmovie_popular);
        movieNewText = (TextView) findViewById(R.id.txtmovie_new);
        movieRatingText = (TextView) findViewById(R.id.txtmovie_rating);
        movie3dText = (TextView) findViewById(R.id.txtmovie_3d);
        tvShowText = (TextView) findViewById(R.id.txttvshow);
        tvShowUpdateText = (TextView) findViewById(R.id.txttvshow_update);
        tvShowPopularText = (TextView) findViewById(R.id.txttvshow_popular);
        tvShowNewText = (TextView) findViewById(R.id.txttvshow_new);
        tvShowRatingText = (TextView) findViewById(R.id.txttvshow_rating);
        favoritesText = (TextView) findViewById(R.id.txtfavorites);
        downloadText = (TextView) findViewById(R.id.txtdownload);
        // Hidden from the drawer. It still gets the click listener below, and section 21 stays
        // handled in showSection and highlightSelected.
        downloadText.setVisibility(View.GONE);

        movieText.setOnClickListener(this);
        movieUpdateText.setOnClickListener(this);
        moviePopularText.setOnClickListener(this);
        movieNewText.setOnClickListener(this);
        movieRatingText.setOnClickListener(this);
        movie3dText.setOnClickListener(this);
        tvShowText.setOnClickListener(this);
        tvShowUpdateText.setOnClickListener(this);
        tvShowPopularText.setOnClickListener(this);
        tvShowNewText.setOnClickListener(this);
        tvShowRatingText.setOnClickListener(this);
        favoritesText.setOnClickListener(this);
        downloadText.setOnClickListener(this);

        // The toggle ties the toolbar's home button to the drawer. Registering it as the drawer
        // listener lets it follow opens and closes, and syncState sets its icon to the drawer's
        // current state.
        drawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.drawer_open,
                R.string.drawer_close
        );
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        //load list favority
        ArrayList<Movie> favorites = FavoriteManager.getFavorites(this);
        // For example, with two stored favorites the screen opens on section 20, titled
        // "Favorites". With a null or empty list it opens on section 0, titled "Movie: Update".
        if (favorites != null && favorites.size() > 0) {
            showSection(20);
        } else showSection(0);

        app = (UIApplication) getApplication();
    }

    /**
     * Shows the content fragment of the given drawer section.
     */
    private void showSection(int section) {
        // The recolor comes first, so the highlight is reset even for a section number the switch
        // below does not handle.
        highlightSelected(section);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Each case calls AnalyticsHelper.init, puts its fragment in content_frame and sets the
        // title. List cases create a new fragment with a sort key such as "popular", and 20 and 21
        // reuse the kept fragments. getSupportActionBar is set because onCreate installs the
        // toolbar before the first call. An unmatched number leaves the transaction empty.
        switch (section) {

            case 0:
                AnalyticsHelper.init(getApplicationContext());
                transaction.replace(R.id.content_frame, new MovieListFragment("updated"));
                getSupportActionBar().setTitle("Movie: Update");
                break;

            case 1:
                AnalyticsHelper.init(getApplicationContext());
                transaction.replace(R.id.content_frame, new MovieListFragment("popular"));
                getSupportActionBar().setTitle("Movie: Popular");
                break;
            case 2:
                AnalyticsHelper.init(getApplicationContext());
                transaction.replace(R.id.content_frame, new MovieListFragment("new"));
                getSupportActionBar().setTitle("Movie: New");
                break;
            case 3:
                AnalyticsHelper.init(getApplicationContext());
                transaction.replace(R.id.content_frame, new MovieListFragment("rating"));
                getSupportActionBar().setTitle("Movie: Rating");
                break;
            case 4:
                AnalyticsHelper.init(getApplicationContext());
                transaction.replace(R.id.content_frame, new MovieListFragment("3d"));
                getSupportActionBar().setTitle("Movie: 3D");
                break;
            case 10:
                AnalyticsHelper.init(getApplicationContext());
                transaction.replace(R.id.content_frame, new TvShowListFragment("updated"));
                getSupportActionBar().setTitle("TvShows: Update");
                break;
            case 11:
                AnalyticsHelper.init(getApplicationContext());
                transaction.replace(R.id.content_frame, new TvShowListFragment("popular"));
                getSupportActionBar().setTitle("TvShows: Popular");
                break;
            case 12:
                AnalyticsHelper.init(getApplicationContext());
                transaction.replace(R.id.content_frame, new TvShowListFragment("new"));
                getSupportActionBar().setTitle("TvShows: New");
                break;
            case 13:
                AnalyticsHelper.init(getApplicationContext());
                transaction.replace(R.id.content_frame, new TvShowListFragment("rating"));
                getSupportActionBar().setTitle("TvShows: Rating");
                break;
            case 20:
                AnalyticsHelper.init(getApplicationContext());
                transaction.replace(R.id.content_frame, favoritesFragment);
                getSupportActionBar().setTitle("Favorites");
                break;
            case 21:
                AnalyticsHelper.init(getApplicationContext());
                getSupportActionBar().setTitle("Download");
                transaction.replace(R.id.content_frame, downloadFragment);
                break;
        }

        // commit only schedules the change; the fragment swap runs later on the main thread.
        transaction.commit();

        // Closes the drawer 150 ms after the commit. On a click, onClick has already closed it at
        // once, so the delayed call usually finds it closed.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Actions to do after 150 miliseconds
                drawerLayout.closeDrawer(leftDrawer);
            }
        }, 150);

    }

    /**
     * Sets every entry to the light color #FFF2F2F2, then gives only the entry for the given
     * section colorAccent. Sections 0 and 10 light up the Update entries, so movieText and
     * tvShowText keep the light color even when a click on them selected those sections.
     */
    public void highlightSelected(int section) {

        //reset colors
        movieText.setTextColor(Color.parseColor("#FFF2F2F2"));
        moviePopularText.setTextColor(Color.parseColor("#FFF2F2F2"));
        movieUpdateText.setTextColor(Color.parseColor("#FFF2F2F2"));
        movieNewText.setTextColor(Color.parseColor("#FFF2F2F2"));
        movieRatingText.setTextColor(Color.parseColor("#FFF2F2F2"));
        movie3dText.setTextColor(Color.parseColor("#FFF2F2F2"));
        tvShowText.setTextColor(Color.parseColor("#FFF2F2F2"));
        tvShowPopularText.setTextColor(Color.parseColor("#FFF2F2F2"));
        tvShowUpdateText.setTextColor(Color.parseColor("#FFF2F2F2"));
        tvShowNewText.setTextColor(Color.parseColor("#FFF2F2F2"));
        tvShowRatingText.setTextColor(Color.parseColor("#FFF2F2F2"));
        favoritesText.setTextColor(Color.parseColor("#FFF2F2F2"));
        downloadText.setTextColor(Color.parseColor("#FFF2F2F2"));

        switch (section) {

            case 0:
                movieUpdateText.setTextColor(getResources().getColor(R.color.colorAccent));
                break;

            case 1:
                moviePopularText.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 2:
                movieNewText.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 3:
                movieRatingText.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 4:
                movie3dText.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 10:
                tvShowUpdateText.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 11:
                tvShowPopularText.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 12:
                tvShowNewText.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 13:
                tvShowRatingText.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 20:
                favoritesText.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 21:
                downloadText.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after state restore, so the toggle icon matches a drawer that DrawerLayout restored
        // as open.
        drawerToggle.syncState();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet
            attrs) {

        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {

        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggls
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The drawer is toggled by hand here, and the item is still passed to the superclass
            // afterwards.
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(leftDrawer);
            } else {
                drawerLayout.openDrawer(leftDrawer);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity directly, even while the drawer is open, instead of the
        // default back handling.
        FrmHomeNew.this.finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // -1 marks a view id with no section, so a click on any other view changes nothing.
        int sectionNumber = -1;
        Logger.log("FrmHome", "onTaouch v.getId()==" + id);
        switch (id) {
            // txtmovie and txtmovie_update both map to 0, and txttvshow and txttvshow_update both
            // map to 10, so the header entries open the update lists.
            case R.id.txtmovie_update:
            case R.id.txtmovie:
                sectionNumber = 0;
                break;
            case R.id.txtmovie_popular:
                sectionNumber = 1;
                break;
            case R.id.txttvshow_update:
                sectionNumber = 10;
                break;
            case R.id.txttvshow_popular:
                sectionNumber = 11;
                break;
            case R.id.txtmovie_new:
                sectionNumber = 2;
                break;
            case R.id.txtmovie_rating:
                sectionNumber = 3;
                break;
            case R.id.txtmovie_3d:
                sectionNumber = 4;
                break;
            case R.id.txttvshow:
                sectionNumber = 10;
                break;
            case R.id.txttvshow_new:
                sectionNumber = 12;
                break;
            case R.id.txttvshow_rating:
                sectionNumber = 13;
                break;
            case R.id.txtfavorites:
                sectionNumber = 20;
                break;
            case R.id.txtdownload:
                sectionNumber = 21;
                break;
        }


        if (sectionNumber != -1) {
            showSection(sectionNumber);
            // Closes the drawer at once. The close that showSection schedules then runs on an
            // already closed drawer.
            drawerLayout.closeDrawer(leftDrawer);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The failure is only logged; nothing else reacts to it.
        Log.d("FrmHome", "onConnectionFailed:" + connectionResult);
    }
}
