/*
 * Gives one data-access object per application context over a single users table, with reads of
 * the saved accounts newest first and nickname updates by account. The table is created when the
 * database file is first opened, keyed by userAccount, with a time column that orders reads. No
 * method here inserts rows.
 */
package com.solnevik.anycore.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solnevik.anycore.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts saved on this device, in the SQLite database "anyuser.db".
 */
public class AnyUserDao {
    private static AnyUserDao instance;
    private final Context context;
    private final SQLiteOpenHelper helper;

    private AnyUserDao(Context context) {
        this.context = context;
        // Version 1 with an empty onUpgrade: onCreate runs only when the file does not exist yet,
        // so the table is made once per install.
        helper = new SQLiteOpenHelper(context, "anyuser.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE users (userAccount TEXT PRIMARY KEY, nickname TEXT, mark INTEGER, time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** One DAO for the application. */
    public static synchronized AnyUserDao getInstance(Context context) {
        // Keying on the application context means passing an activity neither keeps that activity
        // alive nor makes a second instance; a different application context replaces the
        // instance.
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new AnyUserDao(application);
        }
        return instance;
    }

    /** The saved accounts, the newest first. */
    public List<UserInfo> findAllByTimeOrder() {
        List<UserInfo> users = new ArrayList<>();
        // Try-with-resources closes the cursor even if reading a row throws; the database itself
        // stays open inside the helper.
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT userAccount, nickname, mark FROM users ORDER BY time DESC", null)) {
            while (cursor.moveToNext()) {
                // Column indexes follow the SELECT order, 0 account, 1 nickname, 2 mark; a null
                // nickname stays null in UserInfo.
                users.add(new UserInfo(cursor.getString(0), cursor.getString(1), cursor.getInt(2)));
            }
        }
        // An empty list, never null, when no account is saved.
        return users;
    }

    public void updateNickname(String userAccount, String nickname) {
        ContentValues values = new ContentValues();
        values.put("nickname", nickname);
        // userAccount is the primary key, so at most one row changes; an unknown account changes
        // nothing, and the row count update returns is not passed on.
        helper.getWritableDatabase().update("users", values, "userAccount = ?", new String[]{userAccount});
    }
}
