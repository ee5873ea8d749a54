/*
 * Robolectric tests of the movie screens: the splash, the home screen with its drawer and search,
 * the category list, and the detail screen with its favorite toggle. Before each test a local
 * HttpServer answers every path with the same one-movie JSON array and records each request path
 * in asked. MovieLoader.baseUrl is pointed at that server, so tests can check both what a screen
 * shows and which path it requested. Answers arrive from other threads, so await() idles the main
 * looper until a condition holds.
 */
package com.brirorio.maxplayer.MovieShowBox.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirorio.maxplayer.MovieShowBox.a.FavoriteManager;
import com.brirorio.maxplayer.MovieShowBox.a.Movie;
import com.brirorio.maxplayer.MovieShowBox.b.MovieLoader;
import com.brirorio.maxplayer.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MovieScreensTest {
    /**
     * Written by the server's handler thread and read by the test thread, so it must tolerate
     * concurrent access; it keeps request order, which makes asked.get(0) the first request.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress(0), 0);
        server.createContext("/", ex -> {
            asked.add(ex.getRequestURI().toString());
            byte[] body = "[{\"id\":\"m1\",\"name\":\"Alpha\",\"status\":\"HD\"}]".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // Built from the port the system picked in this run, not from a fixed one.
        MovieLoader.baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        server.stop(0);
        // The static field outlives the test, so it goes back to this default.
        MovieLoader.baseUrl = "http://localhost:8082/";
    }

    /** Idles the main looper until the answers from the loader's thread make done hold. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 10 ms, about 3 s; if done never holds, the final assert fails the
        // test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static ListView list(Activity a) {
        return a.findViewById(R.id.list);
    }

    /**
     * With no favorites, the splash opens the home screen, which is titled for updated movies and
     * requests /movies?type=updated first. Once a favorite is saved, a new home screen opens on
     * the favorites list instead and shows the saved movie's name.
     */
    @Test
    public void homeStartsOnUpdatedMoviesElseOnSavedFavorites() throws Exception {
        Intent opened = shadowOf(start(FrmSplash.class, null)).getNextStartedActivity();
        FrmHomeNew home = start(FrmHomeNew.class, opened);
        assertEquals("Movie: Update", home.getActionBar().getTitle());
        await(() -> list(home).getCount() == 1);
        assertEquals(FrmHomeNew.class.getName(), opened.getComponent().getClassName());
        assertEquals("/movies?type=updated", asked.get(0));

        Movie movie = new Movie();
        movie.id = "m9";
        movie.name = "Saved";
        FavoriteManager.addFavorite(movie);
        FrmHomeNew again = start(FrmHomeNew.class, null);
        assertEquals("Favorites", again.getActionBar().getTitle());
        await(() -> list(again).getCount() == 1);
        assertEquals("Saved", list(again).getItemAtPosition(0));
    }

    /**
     * Clicking a drawer entry must request that section's path, retitle the action bar and give
     * the entry the highlight color, while another entry keeps the plain color.
     */
    @Test
    public void drawerEntryShowsItsSectionAndHighlightsIt() throws Exception {
        FrmHomeNew home = start(FrmHomeNew.class, null);
        TextView entry = home.findViewById(R.id.txttvshow_popular);
        entry.performClick();
        await(() -> asked.contains("/tvshows?type=popular"));
        assertEquals("TvShows: Popular", home.getActionBar().getTitle());
        assertEquals(0xFFFF9800, entry.getCurrentTextColor());
        assertEquals(0xFFF2F2F2, ((TextView) home.findViewById(R.id.txtmovie_update)).getCurrentTextColor());
    }

    /**
     * The tapped item's id and status from the JSON must reach the detail screen as the ID and
     * Status extras.
     */
    @Test
    public void tappedMovieOpensItsDetail() throws Exception {
        FrmHomeNew home = start(FrmHomeNew.class, null);
        await(() -> list(home).getCount() == 1);
        list(home).performItemClick(null, 0, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FrmMovieDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("m1", next.getStringExtra("ID"));
        assertEquals("HD", next.getStringExtra("Status"));
    }

    /**
     * The search text "a b" is sent percent-encoded as key=a%20b, while the category screen's
     * title keeps the raw text. A channel intent with ID and Name extras requests /channel?id=c1
     * and is titled with the name.
     */
    @Test
    public void categoryShowsSearchResultsOrChannelMovies() throws Exception {
        FrmHomeNew home = start(FrmHomeNew.class, null);
        ((EditText) home.findViewById(R.id.search)).setText("a b");
        home.findViewById(R.id.search_button).performClick();
        FrmCategory search = start(FrmCategory.class, shadowOf(home).getNextStartedActivity());
        await(() -> list(search).getCount() == 1);
        assertTrue(asked.contains("/search?key=a%20b"));
        assertEquals("a b", search.getTitle());

        Intent channel = new Intent().putExtra("ID", "c1").putExtra("Name", "Classics");
        FrmCategory category = start(FrmCategory.class, channel);
        await(() -> asked.contains("/channel?id=c1"));
        assertEquals("Classics", category.getTitle());
    }

    /**
     * After recreate() the screen must still show its result. Comparing sets lets the search path
     * be requested more than once but rejects any other path.
     */
    @Test
    public void recreatedSearchScreenStillShowsItsResults() throws Exception {
        Intent intent = new Intent().putExtra("Search", true).putExtra("Key", "alpha").putExtra("Name", "alpha");
        FrmCategory search = Robolectric.buildActivity(FrmCategory.class, intent).setup().recreate().get();
        await(() -> list(search).getCount() == 1);
        assertEquals(Set.of("/search?key=alpha"), Set.copyOf(asked));
        assertEquals("alpha", search.getTitle());
    }

    /**
     * Idling first lets the toolbar menu be built. The first selection of item 0 saves the movie
     * and the second removes it, and both are read back through FavoriteManager.
     */
    @Test
    public void favoriteToggleLasts() {
        Intent intent = new Intent().putExtra("ID", "m1").putExtra("Name", "Alpha");
        FrmMovieDetail detail = start(FrmMovieDetail.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        android.view.MenuItem item = ((android.widget.Toolbar) detail.findViewById(R.id.toolbar)).getMenu().getItem(0);
        detail.onOptionsItemSelected(item);
        List<Movie> saved = FavoriteManager.getFavorites(RuntimeEnvironment.getApplication());
        assertEquals("Alpha", saved.get(0).name);
        detail.onOptionsItemSelected(item);
        assertTrue(FavoriteManager.getFavorites(RuntimeEnvironment.getApplication()).isEmpty());
    }

    /**
     * Takes the screen through pause, stop, restart, start and resume, then reads the private
     * movieLoader and its released flag by reflection; the loader must not be released once the
     * user is back. Renaming either field breaks this test at getDeclaredField.
     */
    @Test
    public void detailKeepsItsLoaderWhenTheUserComesBack() throws Exception {
        Intent intent = new Intent().putExtra("ID", "m1").putExtra("Name", "Alpha");
        FrmMovieDetail detail = Robolectric.buildActivity(FrmMovieDetail.class, intent)
                .setup().pause().stop().restart().start().resume().get();
        Field loader = FrmMovieDetail.class.getDeclaredField("movieLoader");
        Field released = MovieLoader.class.getDeclaredField("released");
        loader.setAccessible(true);
        released.setAccessible(true);
        assertFalse(released.getBoolean(loader.get(detail)));
    }

    /**
     * The first load runs against the test server and must hand its raw text to the listener on
     * the main looper. The second starts after baseUrl points at port 1, where no server is
     * expected, and its listener must still be called, with null. The first load is started before
     * that change, and the test expects it to reach the test server anyway.
     */
    @Test
    public void loaderAnswerReachesListenerOnMainThread() throws Exception {
        Object[] got = new Object[4];
        new MovieLoader(null).load("x", r -> { got[0] = r; got[1] = Looper.myLooper(); });
        MovieLoader.baseUrl = "http://localhost:1/";
        new MovieLoader(null).load("x", r -> { got[2] = "called"; got[3] = r; });
        await(() -> got[1] != null && got[2] != null);
        assertTrue(((String) got[0]).contains("Alpha"));
        assertSame(Looper.getMainLooper(), got[1]);
        assertNull(got[3]);
    }
}
