/*
 * Two session actions; HomeActivity implements both, and nextStranger reconnects.
 */
package com.brirorio.maxplayer.chat.callbacks;

/** Ends the conversation or moves on to another stranger. */
public interface ChatSessionControl {
    void leaveChat();

    void nextStranger();
}
