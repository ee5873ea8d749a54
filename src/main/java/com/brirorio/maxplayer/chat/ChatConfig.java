/*
 * Holds the chat's settings as mutable statics that are read when used, for example serverAddress
 * at each new connection.
 */
package com.brirorio.maxplayer.chat;

/** The chat's settings. */
public class ChatConfig {
    public static boolean liveCamStatus = false;
    public static boolean developerMode = false;
    /** The chat relay, host:port (stubs/server/ChatServer.java). */
    public static String serverAddress = "localhost:8083";
    /** Where picked images are posted. */
    public static String UPLOAD_URL = "http://localhost:8084/upload";

    /**
     * The value is copied when the object is built, so a later change to UPLOAD_URL does not reach
     * an existing instance.
     */
    public String uploadUrl = UPLOAD_URL;
}
