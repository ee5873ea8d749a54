package com.brirorio.maxplayer.chat.view.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.widget.ImageView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.brirorio.maxplayer.R;
import com.brirorio.maxplayer.chat.ChatConfig;
import com.brirorio.maxplayer.chat.database.MessageStore;
import com.brirorio.maxplayer.chat.view.HomeActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {
    private final ServerSocket relay;
    HomeActivity home;
    BufferedReader in;
    PrintWriter out;

    public ChatFragmentTest() throws Exception {
        relay = new ServerSocket(0);
        relay.setSoTimeout(5000);
        ChatConfig.serverAddress = "localhost:" + relay.getLocalPort();
    }

    @After
    public void tearDown() throws Exception {
        relay.close();
        ChatConfig.serverAddress = "localhost:8083";
    }

    /** Opens HomeActivity for Goa and takes its connection, which first joins the topic. */
    void openChat() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("topic", "Goa")).setup().get();
        accept();
    }

    void accept() throws Exception {
        Socket client = relay.accept();
        client.setSoTimeout(5000);
        in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
        out = new PrintWriter(client.getOutputStream(), true);
        assertEquals("{\"join\":\"Goa\"}", in.readLine());
    }

    String cell(int row, int column) {
        try (Cursor c = MessageStore.getInstance(home).getMessages()) {
            return c.moveToPosition(row) ? c.getString(column) : null;
        }
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sendsReceivesAndTracksStatus() throws Exception {
        openChat();
        EditText input = home.findViewById(R.id.et_message);
        for (String text : new String[]{"", "\nhi", "hi\n"}) {
            input.setText(text);
            home.findViewById(R.id.btn_send).performClick();
        }
        assertEquals("hi\n", cell(0, 2));
        assertNull(cell(1, 0));
        assertEquals("", input.getText().toString());
        JSONObject sent = new JSONObject(in.readLine()).getJSONObject("msg");
        assertEquals("hi\n", sent.getString("text"));
        assertEquals(cell(0, 0), sent.getString("id"));

        out.println("{\"msg\":{\"text\":\"no type\",\"id\":\"8\"}}");
        out.println("{\"msg\":{\"text\":\"yo\",\"type\":0,\"id\":\"9\"}}");
        assertEquals("{\"ack\":\"9\"}", in.readLine());
        await(() -> "yo".equals(cell(1, 2)));
        assertEquals("1", cell(1, 3));
        assertNull(cell(2, 0));

        String[][] statuses = {{"sent", "1"}, {"delivery", "2"}, {"seen", "0"}};
        for (String[] s : statuses) {
            out.println("{\"status\":{\"messageid\":" + sent.getLong("id") + ",\"type\":\"" + s[0] + "\"}}");
            await(() -> s[1].equals(cell(0, 4)));
        }
        out.println("{\"status\":{\"messageid\":" + sent.getLong("id") + ",\"type\":\"delivery\"}}");
        await(() -> "delivered".equals(((TextView) home.findViewById(R.id.tv_status)).getText().toString()));
    }

    @Test
    public void uploadsForwardsRetriesAndPreviews() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(0), 0);
        int[] posts = {0};
        http.createContext("/up", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), "ISO-8859-1");
            Matcher id = Pattern.compile("name=\"messageid\"[^\\n]*\\r\\n(?:[^\\n]*\\r\\n)*?\\r\\n(\\d+)").matcher(body);
            byte[] reply = (id.find() && body.contains("name=\"post_image\"") && posts[0]++ > 0
                    ? "{\"messageid\":" + id.group(1) + ",\"filename\":\"f.jpg\"}" : "no").getBytes();
            ex.sendResponseHeaders(reply.length > 2 ? 200 : 500, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        http.start();
        ChatConfig.UPLOAD_URL = "http://localhost:" + http.getAddress().getPort() + "/up";
        try {
            openChat();
            File picked = new File(home.getCacheDir(), "picked.png");
            Files.copy(home.getResources().openRawResource(R.drawable.ic_pick_image), picked.toPath());
            home.findViewById(R.id.iv_pick_image).performClick();
            shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            TextView status = home.findViewById(R.id.tv_status);
            await(() -> "failed, tap to retry".equals(status.getText().toString()));
            home.findViewById(R.id.iv_message).performClick();
            JSONObject forward = new JSONObject(in.readLine()).getJSONObject("msg");
            assertEquals("f.jpg", forward.getString("text"));
            assertEquals(cell(0, 0), forward.getString("id"));
            assertEquals(1, forward.getInt("type"));
            await(() -> "sent".equals(((TextView) home.findViewById(R.id.tv_status)).getText().toString()));

            home.findViewById(R.id.iv_message).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ImagePreviewFragment preview = (ImagePreviewFragment) home.getFragmentManager().findFragmentByTag("preview");
            ImageView image = preview.getView().findViewById(R.id.iv_image);
            await(() -> image.getDrawable() != null);
            System.out.println("DRAWABLE " + image.getDrawable() + " " + image.getDrawable().getIntrinsicWidth());
            Thread.sleep(1000);shadowOf(Looper.getMainLooper()).idle();
            System.out.println("DRAWABLE " + image.getDrawable() + " " + image.getDrawable().getIntrinsicWidth());
        } finally {
            http.stop(0);
            ChatConfig.UPLOAD_URL = "http://localhost:8084/upload";
        }
    }

    @Test
    public void nextStrangerReconnectsAndLeaveEndsWith21() throws Exception {
        openChat();
        MessageStore.getInstance(home).insertMessage(0, "old", 0, 2);
        shadowOf(home).clickMenuItem(R.id.menu_next);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(in.readLine());
        accept();
        assertNull(cell(0, 0));

        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(21, shadowOf(home).getResultCode());
        assertTrue(home.isFinishing());
    }
}
