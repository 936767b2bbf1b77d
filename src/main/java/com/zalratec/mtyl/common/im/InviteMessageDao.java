/*
 * Stores InviteMessage rows in SQLite through an inline SQLiteOpenHelper, and keeps the unread
 * counter in a separate preferences file named after the table. save writes a row and stamps the
 * generated id back onto the message; updateMessage later uses that id to change columns.
 * getMessagesList reads every row back and maps the stored status ordinal to the enum. The
 * database methods are synchronized on the DAO, so one instance serializes its own reads and
 * writes; the counter methods are not synchronized.
 */
package com.zalratec.mtyl.common.im;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the invitations (InviteMessage) in table invite_message of the database "invite-msgs-db",
 * newest first, and the count of unread ones in preferences.
 */
public class InviteMessageDao {

    /**
     * This is also the name of the preferences file that holds the unread count.
     */
    private static final String TABLE_NAME = "invite_message";
    private static final String UNREAD_COUNT = "unread_count";

    private final SQLiteOpenHelper helper;
    private final Context context;

    public InviteMessageDao(Context context) {
        this.context = context.getApplicationContext();
        // Schema version 1. onCreate runs only when the database file does not exist yet.
        helper = new SQLiteOpenHelper(this.context, "invite-msgs-db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The "username" column holds InviteMessage.from, and status stores the enum
                // ordinal as an integer.
                db.execSQL("CREATE TABLE " + TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, time INTEGER,"
                        + " reason TEXT, groupid TEXT, groupname TEXT, groupinviter TEXT, status INTEGER)");
            }

            // This is empty, so raising the version number keeps the old table unchanged.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Stores the message and gives it the id of its row. */
    public synchronized void save(InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put("username", message.getFrom());
        values.put("time", message.getTime());
        values.put("reason", message.getReason());
        values.put("groupid", message.getGroupId());
        values.put("groupname", message.getGroupName());
        values.put("groupinviter", message.getGroupInviter());
        // A null status throws NullPointerException here. Reordering the enum constants would
        // remap rows that are already stored.
        values.put("status", message.getStatus().ordinal());
        // insert returns the new row id, or -1 when the insert fails, in which case the message
        // gets id -1. The long is narrowed to int.
        message.setId((int) helper.getWritableDatabase().insert(TABLE_NAME, null, values));
    }

    /** Changes the given columns of the message with this id. */
    public synchronized void updateMessage(int msgId, ContentValues values) {
        // The keys in values must be column names of the table, such as "status". An id that
        // matches no row changes nothing.
        helper.getWritableDatabase().update(TABLE_NAME, values, "id = ?", new String[]{String.valueOf(msgId)});
    }

    public synchronized List<InviteMessage> getMessagesList() {
        List<InviteMessage> messages = new ArrayList<>();
        // Null columns and a null selection mean all columns and all rows, ordered newest time
        // first.
        Cursor cursor = helper.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, "time DESC");
        try {
            while (cursor.moveToNext()) {
                InviteMessage message = new InviteMessage();
                message.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                message.setFrom(cursor.getString(cursor.getColumnIndexOrThrow("username")));
                message.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("time")));
                message.setReason(cursor.getString(cursor.getColumnIndexOrThrow("reason")));
                message.setGroupId(cursor.getString(cursor.getColumnIndexOrThrow("groupid")));
                message.setGroupName(cursor.getString(cursor.getColumnIndexOrThrow("groupname")));
                message.setGroupInviter(cursor.getString(cursor.getColumnIndexOrThrow("groupinviter")));
                // The stored integer is mapped back through values(). An ordinal outside the
                // enum's range throws ArrayIndexOutOfBoundsException.
                message.setStatus(InviteMessage.InviteMesageStatus.values()[cursor.getInt(cursor.getColumnIndexOrThrow("status"))]);
                messages.add(message);
            }
        } finally {
            // Closing the cursor in finally frees it even when a column lookup throws.
            cursor.close();
        }
        return messages;
    }

    /** Deletes every message from this user (or group, for group invitations). */
    public synchronized void deleteInvite(String from) {
        // Matches the username column exactly, and every matching row is removed.
        helper.getWritableDatabase().delete(TABLE_NAME, "username = ?", new String[]{from});
    }

    public int getUnreadMessageCount() {
        // Returns 0 when the count has never been set.
        return context.getSharedPreferences(TABLE_NAME, Context.MODE_PRIVATE).getInt(UNREAD_COUNT, 0);
    }

    public void setUnreadMessageCount(int count) {
        context.getSharedPreferences(TABLE_NAME, Context.MODE_PRIVATE).edit().putInt(UNREAD_COUNT, count).apply();
    }
}
