/*
 * Runs one chat connection at a time. startChat empties the message store, mounts a fresh
 * ChatFragment and queues the connect on the single sender thread. A reader thread then routes
 * each incoming line to that fragment or to the toolbar subtitle. Sends and disconnects go through
 * the same thread, so they run in the order they were queued, after the connect.
 */
package com.brirorio.maxplayer.chat.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.brirorio.maxplayer.R;
import com.brirorio.maxplayer.chat.ChatConfig;
import com.brirorio.maxplayer.chat.callbacks.ChatCallbacks;
import com.brirorio.maxplayer.chat.callbacks.ChatSessionControl;
import com.brirorio.maxplayer.chat.database.MessageStore;
import com.brirorio.maxplayer.chat.view.conversation.ChatFragment;
import com.brirorio.maxplayer.helpers.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The conversation with a stranger of the "topic" extra (none: anyone), through the chat server at
 * ChatConfig.serverAddress, one JSON object a line: it sends {"join":topic}, {"msg":message},
 * {"typing":true} and {"ack":id}; it hears {"msg":message}, {"status":{"messageid","type"}},
 * {"typing":true} and {"info":text}, shown under the title.
 */
public class HomeActivity extends BaseActivity implements ChatCallbacks, ChatSessionControl {

    /** Connects, then writes the lines in order, off the main thread. */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    /**
     * socket and out are set and used on the sender thread. out stays null until a connect
     * succeeds and again after disconnect, and send drops its line while it is null.
     */
    private Socket socket;
    private PrintWriter out;
    private ChatFragment chatFragment;
    private Toolbar toolbar;
    /**
     * Holds the last lasting subtitle, which is restored after a brief one. It is null until the
     * first lasting info, so a brief text shown before then is followed by an empty subtitle.
     */
    private CharSequence info;
    private String topic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home007);
        // A missing extra means any stranger: the title is "Anyone" and the join line sends an
        // empty string.
        topic = getIntent().getStringExtra("topic");
        setTitle(topic == null ? "Anyone" : topic);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initBaseViews();
        startChat();
    }

    /** A new conversation: an empty store, a new ChatFragment and a new connection. */
    private void startChat() {
        // The store is cleared first, so each conversation starts with an empty table.
        MessageStore.getInstance(this).clear();
        ChatFragment fragment = ChatFragment.newInstance(ChatConfig.liveCamStatus, ChatConfig.developerMode);
        chatFragment = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        // Connecting is network work, so it runs on sender; any send or disconnect called later
        // waits until it finishes.
        sender.execute(() -> {
            try {
                String address = ChatConfig.serverAddress;
                // The address splits at its last colon: "localhost:8083" gives colon 9, host
                // "localhost" and port 8083.
                int colon = address.lastIndexOf(':');
                Socket s = new Socket(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
                socket = s;
                // Autoflush is on, so each println leaves at once.
                out = new PrintWriter(s.getOutputStream(), true);
                out.println("{\"join\":" + JSONObject.quote(topic == null ? "" : topic) + "}");
                // The reader gets this socket and this fragment, not the fields, so after
                // nextStranger an old reader still serves its own, now closed, connection.
                new Thread(() -> read(s, fragment)).start();
            } catch (IOException e) {
                // The text is shown as lasting, so it stays under the title.
                showInfo("Chat server not reachable", false);
            }
        });
    }

    private void read(Socket s, ChatFragment fragment) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
            // The loop ends when the server closes the stream and readLine returns null, or when
            // the socket is closed and readLine throws.
            for (String line; (line = in.readLine()) != null; ) {
                JSONObject json = new JSONObject(line);
                // Keys are checked in this order, so a line with both msg and status counts only
                // as a message; a line with none of these keys is ignored.
                if (json.has("msg")) {
                    fragment.onMessageReceived(json.getString("msg"));
                } else if (json.has("status")) {
                    fragment.onStatusReceived(json.getString("status"));
                } else if (json.has("typing")) {
                    showInfo("Stranger is typing…", true);
                } else if (json.has("info")) {
                    showInfo(json.getString("info"), false);
                }
            }
        } catch (IOException | JSONException e) {
            // An unreadable line also lands here, so a single bad line ends reading for the rest
            // of the connection.
            Log.i("HomeActivity", "chat connection ended: " + e);
        }
    }

    /** Shows the text under the title; a brief one gives way to the last lasting one. */
    private void showInfo(String text, boolean brief) {
        // This is called from the reader and sender threads, so the toolbar is touched only on the
        // main thread.
        runOnUiThread(() -> {
            toolbar.setSubtitle(text);
            if (brief) {
                // Each brief text restores the lasting one after 2000 ms, even if another brief
                // text came in between: texts at 0 and 1500 ms are both replaced at 2000 and again
                // at 3500.
                toolbar.postDelayed(() -> toolbar.setSubtitle(info), 2000);
            } else {
                info = text;
            }
        });
    }

    /**
     * Going through sender keeps lines in call order and after the connect; if the connect failed,
     * or after a disconnect, the line is dropped.
     */
    private void send(String line) {
        sender.execute(() -> {
            if (out != null) {
                out.println(line);
            }
        });
    }

    /**
     * Closing the socket also ends the reader's readLine. Clearing out makes sends queued after
     * this one drop until the next connect sets it again.
     */
    private void disconnect() {
        sender.execute(() -> {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                Log.i("HomeActivity", "close: " + e);
            }
            out = null;
        });
    }

    @Override
    public void sendMessage(JSONObject message) {
        // The message's JSON text is embedded as it is, giving {"msg":{...}}.
        send("{\"msg\":" + message + "}");
    }

    @Override
    public void sendTypingStatus() {
        send("{\"typing\":true}");
    }

    @Override
    public void acknowledgeMessage(String id) {
        // quote escapes the id into a JSON string.
        send("{\"ack\":" + JSONObject.quote(id) + "}");
    }

    @Override
    public void leaveChat() {
        setResult(21);
        finish();
    }

    @Override
    public void nextStranger() {
        // disconnect is queued before startChat's connect on the same thread, so the old socket
        // closes before the new one opens.
        disconnect();
        startChat();
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the fragment's leave dialog instead of finishing the activity.
        chatFragment.showLeaveDialog();
    }

    @Override
    protected void onDestroy() {
        disconnect();
        // shutdown runs after disconnect, so the queued close still runs while any new task is
        // refused.
        sender.shutdown();
        super.onDestroy();
    }
}
