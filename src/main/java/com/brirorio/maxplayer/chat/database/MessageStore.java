/*
 * Stores the conversation's messages in one SQLite table in chat.db through a single shared
 * helper. HomeActivity empties the table for each new conversation. The column order matches the
 * positions that ChatMessageAdapter reads.
 */
package com.brirorio.maxplayer.chat.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The conversation's messages: _id, type (0 text, 1/2 image), text, direction (0 sent, 1 received), status. */
public class MessageStore extends SQLiteOpenHelper {
    private static MessageStore instance;
    private final Context app;

    private MessageStore(Context app) {
        super(app, "chat.db", null, 1);
        this.app = app;
    }

    public static synchronized MessageStore getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The helper is rebuilt when called with a different application context; synchronized
        // means two threads never build two at once.
        if (instance == null || instance.app != app) {
            instance = new MessageStore(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The order here is the order ChatMessageAdapter reads by index, from 0 _id to 4 status.
        db.execSQL("CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER,"
                + " text TEXT, direction INTEGER, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insertMessage(int type, String text, int direction, int status) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("text", text);
        values.put("direction", direction);
        values.put("status", status);
        // Returns the new row id, or -1 if the insert fails.
        return getWritableDatabase().insert("messages", null, values);
    }

    public Cursor getMessages() {
        // Returns all columns, oldest first by _id. The caller owns the cursor and must close it,
        // as swapCursor does for the cursor it replaces.
        return getReadableDatabase().query("messages", null, null, null, null, null, "_id");
    }

    public void updateStatus(long id, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // An id with no matching row changes nothing.
        getWritableDatabase().update("messages", values, "_id = ?", new String[]{String.valueOf(id)});
    }

    /** Empties the store for a new conversation. */
    public void clear() {
        // AUTOINCREMENT keeps counting after this delete, so new ids never reuse old ones.
        getWritableDatabase().delete("messages", null, null);
    }
}
