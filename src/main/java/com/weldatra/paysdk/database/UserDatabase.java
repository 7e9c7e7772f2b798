/*
 * Keeps account and password rows in the "user" table of the SQLite file "sdk.db", opened through
 * SdkDbHelper. open() must run before deleteUser, saveUser, findUser or getAllUsers, because they
 * all use the static database field, which is null until then and again after close(). That field
 * is static, so every instance shares one handle, and close() on any instance closes it for all of
 * them. Reads go through parseUsers, which turns a cursor into a HistoryRecord array and closes
 * the cursor.
 */
package com.weldatra.paysdk.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class UserDatabase
{
    /**
     * Shared by all instances: the latest open() replaces it and close() clears it.
     */
    private static SQLiteDatabase database;
    private SdkDbHelper helper;
    private final Context context;

    public UserDatabase(Context context)
    {
        this.context = context;
    }

    /**
     * Returns null for a null cursor, a cursor with zero rows, or one where moveToFirst fails;
     * otherwise returns one record per row. Every non-null cursor is closed here. The id is read
     * from column 0, so a query must list "_id" first.
     */
    private HistoryRecord[] parseUsers(Cursor cursor)
    {
        HistoryRecord[] users = null;
        if (cursor != null)
        {
            int length = cursor.getCount();
            if (length == 0)
            {
                cursor.close();
            }
            else if (cursor.moveToFirst())
            {
                users = new HistoryRecord[length];
                for (int i = 0; i < length; i++)
                {
                    users[i] = new HistoryRecord();
                    users[i].id = cursor.getInt(0);
                    users[i].account = cursor.getString(cursor
                            .getColumnIndex("account"));
                    users[i].password = cursor.getString(cursor
                            .getColumnIndex("password"));
                    cursor.moveToNext();
                }
                cursor.close();
            }
            else
            {
                cursor.close();
            }
        }

        return users;
    }

    /**
     * Returns how many rows matched the account and were deleted, so the result is 0 when the
     * account was never saved.
     */
    public long deleteUser(String user)
    {
        return database.delete("user", "account = ?", new String[]{
                user});
    }

    public void open()
    {
        // Database name "sdk.db", no cursor factory, schema version 1.
        helper = new SdkDbHelper(context, "sdk.db", null, 1);
        try {
            database = helper.getWritableDatabase();
        } catch (SQLiteException e) {
            database = helper.getReadableDatabase();
        }

    }

    /**
     * Replaces any saved row of the account, so the last saved account is the last row.
     */
    public void saveUser(String account, String password)
    {
        deleteUser(account);
        database.execSQL("INSERT INTO user (account, password) VALUES (?, ?)",
                new Object[]{account, password});
    }

    /**
     * Returns the first matching row, or null when there is none.
     */
    public HistoryRecord findUser(String user)
    {
        HistoryRecord[] users = parseUsers(database.query("user",
                new String[]{"_id", "account", "password"},
                "account = ?", new String[]{user}, null, null, null));
        return users != null && 0 < users.length ? users[0] : null;
    }

    public void close()
    {
        if (database != null) {
            database.close();
            // Cleared so that a second close() does not close the handle again.
            database = null;
        }

    }

    /**
     * A failed query is only printed and leaves the cursor null, so the caller gets null, the same
     * result as an empty table.
     */
    public HistoryRecord[] getAllUsers()
    {
        Cursor cursor = null;

        try
        {
            cursor = database.query("user", new String[]{"_id",
                    "account", "password"}, null, null, null, null, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return parseUsers(cursor);
    }
}
