/*
 * Robolectric tests of the chat flow: the topic grid, sending and receiving through a relay, image
 * upload with retry and preview, and moving to a new stranger or leaving. Each test instance opens
 * its own ServerSocket on a free port and points ChatConfig.serverAddress at it, so the app's chat
 * connection arrives there. accept() then plays the relay, reading the app's JSON lines and
 * writing replies. cell() reads rows back from MessageStore, await() idles the main looper until
 * off-thread work shows up, and tearDown() closes the sockets and restores ChatConfig's static
 * fields.
 */
package com.brirorio.maxplayer.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirorio.maxplayer.R;
import com.brirorio.maxplayer.chat.database.MessageStore;
import com.brirorio.maxplayer.chat.view.HomeActivity;
import com.brirorio.maxplayer.chat.view.InitActivity;
import com.brirorio.maxplayer.chat.view.TopicListActivity;
import com.brirorio.maxplayer.chat.view.conversation.ImagePreviewFragment;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The chat screens, against a relay and an upload server started here. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh socket on a free port.
     */
    final ServerSocket relay = new ServerSocket(0);
    HttpServer http;
    HomeActivity home;
    BufferedReader in;
    PrintWriter out;

    public ChatTest() throws Exception {
        // Makes relay.accept() throw after 5 s instead of hanging when the app never connects.
        relay.setSoTimeout(5000);
        ChatConfig.serverAddress = "localhost:" + relay.getLocalPort();
    }

    @After
    public void tearDown() throws Exception {
        relay.close();
        if (http != null) {
            http.stop(0);
        }
        ChatConfig.serverAddress = "localhost:8083";
        ChatConfig.UPLOAD_URL = "http://localhost:8084/upload";
    }

    /** Takes HomeActivity's connection (opening it first), which joins its topic. */
    void accept() throws Exception {
        // The screen is built only once; on a later call, such as after next stranger, the same
        // screen's new connection is accepted.
        if (home == null) {
            home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("topic", "Goa")).setup().get();
        }
        Socket client = relay.accept();
        // A readLine() that gets no line within 5 s throws, which fails the test instead of
        // blocking it.
        client.setSoTimeout(5000);
        in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
        // Auto-flush sends each println to the app at once.
        out = new PrintWriter(client.getOutputStream(), true);
        // Every new connection must first join the topic given in the intent.
        assertEquals("{\"join\":\"Goa\"}", in.readLine());
    }

    String cell(int row, int column) {
        // The cursor is closed by try-with-resources, and a missing row gives null, e.g. cell(1,
        // 0) when only one message is stored. The tests read column 0 as the message id, 2 as its
        // text and 4 as its status code.
        try (Cursor c = MessageStore.getInstance(home).getMessages()) {
            return c.moveToPosition(row) ? c.getString(column) : null;
        }
    }

    /** The first row's status text (each list change makes new rows). */
    String status() {
        return ((TextView) home.findViewById(R.id.tv_status)).getText().toString();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Fails with "timed out" after 5 s of wall time; each round idles the main looper so that
        // posted updates land before done is checked again.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void confirm() {
        // Presses the positive button of the latest dialog, then idles so the work it posts can
        // run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * InitActivity must finish after opening the topic list. perRow joins each row's child count,
     * so "1222211" means seven rows of 1, 2, 2, 2, 2, 1 and 1 cells. Row 1 cell 1 opens a chat for
     * Delhi, row 0 cell 0 opens one with no topic, both for a result, and row 6 cell 0 starts an
     * intent whose EXTRA_INTENT is an ACTION_SEND invite. A canceled result leaves the list open,
     * while result code 21 closes it.
     */
    @Test
    public void topicGridOpensChatsInvitesAndClosesOn21() {
        Activity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        Intent open = shadowOf(init).getNextStartedActivity();
        assertTrue(init.isFinishing());
        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class, open).setup().get();
        ViewGroup rows = (ViewGroup) ((ViewGroup) list.findViewById(R.id.rv_topics)).getChildAt(0);
        String perRow = "";
        for (int i = 0; i < rows.getChildCount(); i++) {
            perRow += ((ViewGroup) rows.getChildAt(i)).getChildCount();
        }
        assertEquals("1222211", perRow);

        ((ViewGroup) rows.getChildAt(1)).getChildAt(1).performClick();
        Intent chat = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(HomeActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Delhi", chat.getStringExtra("topic"));
        ((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
        assertNull(shadowOf(list).getNextStartedActivityForResult().intent.getStringExtra("topic"));
        ((ViewGroup) rows.getChildAt(6)).getChildAt(0).performClick();
        Intent invite = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, invite.getAction());

        shadowOf(list).receiveResult(chat, Activity.RESULT_CANCELED, null);
        assertFalse(list.isFinishing());
        shadowOf(list).receiveResult(chat, 21, null);
        assertTrue(list.isFinishing());
    }

    /**
     * Of the three inputs only "hi\n" is stored, as row 0, and row 1 stays empty, so "" and "\nhi"
     * are neither stored nor sent; the relay's first msg carries the stored row's id. An incoming
     * msg must be acknowledged with its id and stored as row 1 with column 3 at "1". Each status
     * line then maps to a stored code and a shown label: sent gives 1 and "sent", delivery gives 2
     * and "delivered", and seen gives 0 and "sending…".
     */
    @Test
    public void sendsReceivesAndTracksStatus() throws Exception {
        accept();
        EditText input = home.findViewById(R.id.et_message);
        for (String text : new String[]{"", "\nhi", "hi\n"}) {
            input.setText(text);
            home.findViewById(R.id.btn_send).performClick();
        }
        assertEquals("hi\n", cell(0, 2));
        assertNull(cell(1, 0));
        JSONObject sent = new JSONObject(in.readLine()).getJSONObject("msg");
        assertEquals("hi\n", sent.getString("text"));
        assertEquals(cell(0, 0), sent.getString("id"));

        out.println("{\"msg\":{\"text\":\"yo\",\"type\":0,\"id\":\"9\"}}");
        assertEquals("{\"ack\":\"9\"}", in.readLine());
        await(() -> "yo".equals(cell(1, 2)) && "1".equals(cell(1, 3)));

        String[][] statuses = {{"sent", "1", "sent"}, {"delivery", "2", "delivered"}, {"seen", "0", "sending…"}};
        for (String[] s : statuses) {
            out.println("{\"status\":{\"messageid\":" + sent.getLong("id") + ",\"type\":\"" + s[0] + "\"}}");
            await(() -> s[1].equals(cell(0, 4)) && s[2].equals(status()));
        }
    }

    /**
     * The first POST always gets "no", because posts[0]++ > 0 is false only once. Later posts
     * succeed only when the multipart body has a messageid part with value 1 and a post_image
     * part. reply.length > 2 picks the status: the 2-byte "no" gives 500 and the JSON gives 200.
     * The first upload therefore fails and the status reads "failed, tap to retry". Tapping the
     * message retries, the relay receives a type 1 msg with the returned filename, and the status
     * becomes "sent"; another tap opens the preview.
     */
    @Test
    public void uploadsForwardsRetriesAndPreviews() throws Exception {
        int[] posts = {0};
        http = HttpServer.create(new InetSocketAddress(0), 0);
        http.createContext("/up", ex -> {
            // ISO-8859-1 maps each byte to one char, so the image's binary bytes cannot break
            // decoding; (?s) lets the regex's dots cross line breaks.
            String body = new String(ex.getRequestBody().readAllBytes(), "ISO-8859-1");
            byte[] reply = (posts[0]++ > 0 && body.matches("(?s).*\"messageid\"[^=]*\r\n\r\n1\r\n.*\"post_image\".*")
                    ? "{\"messageid\":1,\"filename\":\"f.jpg\"}" : "no").getBytes();
            ex.sendResponseHeaders(reply.length > 2 ? 200 : 500, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        http.start();
        ChatConfig.UPLOAD_URL = "http://localhost:" + http.getAddress().getPort() + "/up";
        accept();
        File picked = new File(home.getCacheDir(), "picked.png");
        Files.copy(home.getResources().openRawResource(R.drawable.ic_pick_image), picked.toPath());
        home.findViewById(R.id.iv_pick_image).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        await(() -> "failed, tap to retry".equals(status()));
        home.findViewById(R.id.iv_message).performClick();
        JSONObject forward = new JSONObject(in.readLine()).getJSONObject("msg");
        assertEquals("{\"text\":\"f.jpg\",\"id\":1,\"type\":1}", forward.toString());
        await(() -> "sent".equals(status()));

        home.findViewById(R.id.iv_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView image = ((ImagePreviewFragment) home.getFragmentManager().findFragmentByTag("preview"))
                .getView().findViewById(R.id.iv_image);
        // The preview counts as loaded once its drawable's width differs from the placeholder's.
        int placeholderWidth = home.getDrawable(R.drawable.placehodera).getIntrinsicWidth();
        await(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() != placeholderWidth);
    }

    /**
     * Choosing next stranger and confirming must close the current connection, which shows as
     * readLine() returning null. It must then open a new one that joins the same topic, with the
     * stored messages cleared. Back plus confirm must set result code 21, the code on which the
     * topic list closes.
     */
    @Test
    public void nextStrangerReconnectsAndLeaveEndsWith21() throws Exception {
        accept();
        MessageStore.getInstance(home).insertMessage(0, "old", 0, 2);
        shadowOf(home).clickMenuItem(R.id.menu_next);
        confirm();
        assertNull(in.readLine());
        accept();
        assertNull(cell(0, 0));

        home.onBackPressed();
        confirm();
        assertEquals(21, shadowOf(home).getResultCode());
        assertTrue(home.isFinishing());
    }
}
