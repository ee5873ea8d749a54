/*
 * Detail screen for one movie, with an info page and a videos page in a tabbed ViewPager. The
 * movie is built from the intent's "ID", "Name", "Image", "Server" and "Status" extras. The
 * favorite state is read from FavoriteManager on creation and again each time the options menu is
 * built. The toolbar's favorite item adds or removes the movie and swaps its icon to match.
 * onCreate registers with FavoriteManager and creates a MovieLoader, and onDestroy undoes both.
 */
package com.brirorio.maxplayer.MovieShowBox.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.brirorio.maxplayer.R;
import com.brirorio.maxplayer.MovieShowBox.a.FavoriteManager;
import com.brirorio.maxplayer.MovieShowBox.a.Movie;
import com.brirorio.maxplayer.MovieShowBox.b.MovieLoader;
import com.brirorio.maxplayer.MovieShowBox.c.Logger;
import com.brirorio.maxplayer.helpers.AdHelper;
import com.brirorio.maxplayer.helpers.AnalyticsHelper;
import com.brirorio.maxplayer.helpers.BannerAdHelper;
import com.brirorio.maxplayer.helpers.BaseActivity;

public class FrmMovieDetail extends BaseActivity implements ActionBar.TabListener {

    /**
     * Both fragments are created by the pager adapter's constructor and handed out by getItem, so
     * the pager always shows these same instances.
     */
    public MovieVideosFragment videosFragment;
    public MovieInfoFragment infoFragment;

    private UIApplication app;
    /**
     * Matches whether movie is a stored favorite. onOptionsItemSelected flips it together with the
     * menu icon.
     */
    protected boolean isFavorite = false;

    public Movie movie;
    private MovieLoader movieLoader;
    MenuItem favoriteItem;
    private DetailPagerAdapter pagerAdapter;
    private ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_movie_detail007);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        setupBaseViews();
        BannerAdHelper.init(getApplicationContext(), adContainer);
        AdHelper.init(getApplicationContext(), adContainer);
        AnalyticsHelper.init(getApplicationContext());
        app = (UIApplication) getApplication();

        Bundle bundle = getIntent().getExtras();
        // movie is not null even when the intent has no extras. Its fields then keep whatever the
        // Movie constructor gives them.
        movie = new Movie();
        if (bundle != null) {
            movie.id = bundle.getString("ID");
            movie.name = bundle.getString("Name");
            movie.image = bundle.getString("Image");
            movie.server = bundle.getString("Server");
            movie.status = bundle.getString("Status");

        }
        // Runs after the fields are filled, because the favorite lookup is made with this movie.
        loadFavoriteState();

        // Pairs with unregister in onDestroy, which also releases the loader created below.
        FavoriteManager.register(this);

        // A loader of its own for each screen, unlike the shared getInstance used on the home
        // screen. onDestroy releases it.
        movieLoader = new MovieLoader(this);

        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager takes the tab labels from getPageTitle and keeps the selected tab and
        // the current page in step.
        tabLayout.setupWithViewPager(pager);
    }

    public Movie getMovie() {
        return movie;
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
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        FavoriteManager.unregister(this);
        movieLoader.release();
    }

    /**
     * Sets isFavorite to whether the movie is a stored favorite. When one is found, its status
     * replaces the one taken from the intent.
     */
    public void loadFavoriteState() {
        Movie favo = FavoriteManager.findFavorite(movie);
        isFavorite = favo != null;
        if (favo != null) {
            movie.status = favo.status;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu.add gives the item no id here, so onOptionsItemSelected recognises it by comparing
        // its title with R.string.favority.
        favoriteItem = menu.add(R.string.favority);
        // Re-read on each menu build, so a menu created after the screen was set up shows the
        // currently stored state.
        loadFavoriteState();
        if (isFavorite) {
            favoriteItem.setIcon(R.drawable.rating_darkoo);
        } else favoriteItem.setIcon(R.drawable.rating_lightoo);

        MenuItemCompat.setShowAsAction(favoriteItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean eventConsumed = true;
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            // Items other than home are told apart by title, then passed to the superclass, whose
            // result is returned. If the movie's name equals the favorite label, the name check
            // wins and tapping the favorite item closes the screen.
            String title = item.getTitle().toString();
            if (title.equals(movie.name)) {
                FrmMovieDetail.this.finish();
            } else if (title.equals(getString(R.string.favority))) {
                // Stored state, icon and flag change together, so the next tap takes the opposite
                // branch.
                if (isFavorite) {
                    FavoriteManager.removeFavorite(movie);
                    favoriteItem.setIcon(R.drawable.rating_lightoo);
                    isFavorite = false;

                } else {
                    FavoriteManager.addFavorite(movie);
                    favoriteItem.setIcon(R.drawable.rating_darkoo);
                    isFavorite = true;
                }

            }
            eventConsumed = super.onOptionsItemSelected(item);
        }

        return eventConsumed;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log("FrmMovieDetail", "onConfigurationChanged");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Action-bar tab callback that moves the pager to the tab's position. The TabLayout set up
        // in onCreate keeps its own tabs in step separately.
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    /**
     * Adapter for two fixed pages: position 0 is "INFOMATION" and position 1 is "VIDEOS".
     */
    class DetailPagerAdapter extends FragmentPagerAdapter {

        private final String[] tabTitles = new String[]{"INFOMATION", "VIDEOS"};


        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
            Logger.log("FrmMovieDetail", "instane  ImageMovieDetail");
            // Assigns the activity's fragment fields, so they are set as soon as onCreate
            // constructs the adapter.
            videosFragment = new MovieVideosFragment();
            infoFragment = new MovieInfoFragment();
        }

        @Override
        public Fragment getItem(int position) {
            // The modulo keeps the index in range: with two titles, position 3 gives 3 % 2 = 1,
            // the videos page. f stays null only for a title that matches neither branch, and the
            // fixed array holds no such title.
            String pageTitle = tabTitles[position % tabTitles.length];
            Fragment f = null;
            if (pageTitle.equals("VIDEOS")) {
                f = FrmMovieDetail.this.videosFragment;
            } else if (pageTitle.equals("INFOMATION")) {
                f = FrmMovieDetail.this.infoFragment;
            }
            return f;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position % tabTitles.length];
        }
    }
}
