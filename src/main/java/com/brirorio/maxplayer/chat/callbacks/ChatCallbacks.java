/*
 * Three outgoing actions; HomeActivity implements each one by writing a single JSON line to the
 * chat socket.
 */
package com.brirorio.maxplayer.chat.callbacks;

import org.json.JSONObject;

/** What ChatFragment asks of its host, the side that talks to the chat server. */
public interface ChatCallbacks {
    void sendMessage(JSONObject message);

    void sendTypingStatus();

    void acknowledgeMessage(String id);
}
