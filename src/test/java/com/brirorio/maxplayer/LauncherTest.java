/*
 * Robolectric tests that drive the launcher and the start screen through clicks, menu items, back
 * presses and settings, and check which activity or link each action starts. The switches are
 * public static fields of SplashActivity and AdConfig, so tests change them freely and reset()
 * puts them back after each test. A local HttpServer serves the app list; fetch() points
 * AdConfig.appListUrl at it before the screen is built. The last tests chain
 * NotificationPublisher, SleepTimer, SleepTimerReceiver and MusicService by hand, passing the
 * intents captured from one to the next.
 */
package com.brirorio.maxplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirorio.maxplayer.helpers.AdConfig;
import com.brirorio.maxplayer.helpers.BannerAdHelper;
import com.brirorio.maxplayer.helpers.SplashActivity;
import com.brirorio.maxplayer.main.MusicService;
import com.brirorio.maxplayer.timer.SleepTimer;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Start-screen buttons that the flags and the device model show or hide; one test expects all
     * of them VISIBLE and another all of them GONE.
     */
    private static final int[] FEATURES = {R.id.ll_btn_player, R.id.ll_btn_tube, R.id.ll_btn_chat,
            R.id.ll_btn_showbox, R.id.ll_btn_fbliker, R.id.ll_btn_down1, R.id.ll_btn_down2};
    /**
     * Values in force when the test instance is built, kept so reset() can restore the static
     * fields a test overwrites.
     */
    private final String url = AdConfig.appListUrl, model = SplashActivity.deviceModel;
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private New_Start_Activity a;

    /**
     * Runs even after a failed assertion. The flag goes back to the literal "true", not to a saved
     * value, and only fetch() sets server, so tests that never fetch skip the stop.
     */
    @After
    public void reset() {
        AdConfig.appListUrl = url;
        SplashActivity.deviceModel = model;
        SplashActivity.tinyDownloadEnabled = "true";
        if (server != null) server.stop(0);
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views exist
     * before any lookup.
     */
    private void start(Intent intent) {
        a = Robolectric.buildActivity(New_Start_Activity.class, intent).setup().get();
    }

    private int shown(int id) {
        return a.findViewById(id).getVisibility();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reduces the next started intent to one comparable string: the short class name for an
     * explicit intent, e.g. ".player.MainActivity" for a class under the app package, otherwise
     * its data string, e.g. a store URL. Each call consumes one intent and throws
     * NullPointerException when nothing was started.
     */
    private String next() {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i.getComponent() != null ? i.getComponent().getShortClassName() : i.getDataString();
    }

    /**
     * The manifest's launcher entry must be SplashActivity. The splash finishes at once, and its
     * started intent is handed to the start screen. With the default flags and model, that screen
     * shows every feature, labels the rate button "Tiny Download" and hides the clock.
     */
    @Test
    public void launcherOpensStartScreenWithEnabledFeatures() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(splash.isFinishing());
        start(shadowOf(splash).getNextStartedActivity());
        for (int id : FEATURES) assertEquals(View.VISIBLE, shown(id));
        assertEquals("Tiny Download", text(R.id.tv_rate));
        assertEquals(View.GONE, shown(R.id.ll_clock));
    }

    @Test
    public void buttonsTextsAndMenuOpenScreensAndBackTwiceLeaves() {
        start(null);
        // ids and to are parallel, so the i-th click must start the i-th target; a new button
        // needs an entry in both arrays at the same index. The last two entries lead to the
        // privacy policy screen and the developer's store page.
        int[] ids = {R.id.ll_btn_start, R.id.ll_btn_rate, R.id.ll_btn_player, R.id.ll_btn_tube, R.id.ll_btn_chat,
                R.id.ll_btn_showbox, R.id.ll_btn_fbliker, R.id.ll_btn_down1, R.id.ll_btn_down2, R.id.tv_pp, R.id.tv_moreapp};
        String store = "https://play.google.com/store/apps/developer?id=" + SplashActivity.developerId;
        String[] to = {".player.MainActivity", ".TinyMusic.MainActivity", ".main.MainActivity", ".MainActivityNewDown",
                ".chat.view.InitActivity", ".MovieShowBox.ui.FrmSplash", ".MachineLiker.MainActivity", ".MainActivity",
                ".MainActivity_you", ".helpers.PP_Activity", store};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(to[i], next());
        }
        shadowOf(a).clickMenuItem(R.id.action_pp);
        assertEquals(".helpers.PP_Activity", next());
        shadowOf(a).clickMenuItem(R.id.action_ad);
        assertEquals(store, next());

        // The clock layout held in BannerAdHelper's static field must already be animating after
        // setup.
        assertNotNull(BannerAdHelper.clockLayout.getAnimation());
        // The first back press must leave the screen open; only the second one finishes it.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void nexusHidesFeaturesAndRateFlagOffRatesApp() {
        // This model string must hide every feature, show the clock instead and shorten the rate
        // label to "Rate".
        SplashActivity.deviceModel = "Nexus 5";
        start(null);
        for (int id : FEATURES) assertEquals(View.GONE, shown(id));
        assertEquals(View.VISIBLE, shown(R.id.ll_clock));
        assertEquals("Rate", text(R.id.tv_rate));

        SplashActivity.deviceModel = model;
        // With the normal model but the tiny-download flag off, the rate slot shows the rate_usa
        // drawable, and its click opens the app's own store page instead of a screen.
        SplashActivity.tinyDownloadEnabled = "false";
        start(null);
        assertEquals(R.drawable.rate_usa, shadowOf(((ImageView) a.findViewById(R.id.iv_rate)).getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.ll_btn_rate).performClick();
        assertEquals("market://details?id=com.brirorio.maxplayer", next());
    }

    /**
     * Serves every path with the given status and body and points the list URL there before
     * building the screen. It then polls up to 200 times at 25 ms, about 5 s, for appAdapter,
     * idling the main looper each round so that results posted there get delivered. On timeout it
     * returns quietly and leaves the caller's assertions to fail.
     */
    private void fetch(int status, String body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress() below.
        server = HttpServer.create(new InetSocketAddress(0), 0);
        server.createContext("/", x -> {
            x.sendResponseHeaders(status, body.length());
            x.getResponseBody().write(body.getBytes());
            x.close();
        });
        server.start();
        AdConfig.appListUrl = "http://localhost:" + server.getAddress().getPort() + "/apps.json";
        start(null);
        for (int i = 0; i < 200 && a.appAdapter == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String app(String name, int id) {
        return "{'at_app_name':'" + name + "','at_store_link':'market://" + name + "','at_arrange_id':" + id
                + ",'at_account_no':1,'at_attachment':''}";
    }

    @Test
    public void appListKeepsArrangeIdOneInOrderAndTapOpensStore() throws Exception {
        fetch(200, "{'attend':[" + app("C", 3) + "," + app("A", 1) + "," + app("Rangoli & Mehndi Designs", 1)
                + "," + app("B", 2) + "," + app("D", 1) + "]}");
        assertEquals(2, a.appAdapter.getCount());
        a.appListView.performItemClick(null, 1, 0);
        assertEquals("market://D", next());
    }

    /**
     * A 500 answer must leave a toast with exactly this text.
     */
    @Test
    public void failedFetchShowsToast() throws Exception {
        fetch(500, "error");
        assertEquals("Unable to fetch data from server", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The publisher takes the notification id from its extra, so the notification must be posted
     * under id 7; its title is fixed and its content intent must open the launcher.
     */
    @Test
    public void publisherPostsNotificationThatOpensLauncher() {
        new NotificationPublisher().onReceive(app, new Intent().putExtra(NotificationPublisher.notificationIdExtra, 7));
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertEquals("New Features Added", shadowOf(n).getContentTitle());
        assertEquals(SplashActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * The alarm set for 60000 ms must carry a broadcast to SleepTimerReceiver. Delivering that
     * intent by hand must cancel the alarm and start a service command that makes MusicService
     * stop itself, which MusicService does only for its stop action.
     */
    @Test
    public void sleepTimerFiresReceiverThatStopsMusic() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        SleepTimer.getInstance().setTimer(app, 60000);
        Intent fired = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(SleepTimerReceiver.class.getName(), fired.getComponent().getClassName());

        new SleepTimerReceiver().onReceive(app, fired);
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        Intent stop = shadowOf(app).getNextStartedService();
        assertTrue(shadowOf(Robolectric.buildService(MusicService.class, stop).create().startCommand(0, 1).get()).isStoppedBySelf());
    }
}
