package com.selsarix.tvpi.module.login.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.nio.charset.StandardCharsets;

/**
 * Keeps the login info in "user_info.db" (UserInfoDbHelper): one row per type, the access token
 * and the user info JSON. As a provider it is created with the app's process, so the login is
 * known before any screen starts, and other processes can read the account table.
 */
public class LoginInfoProvider extends ContentProvider {

    static final String TABLE = "account";
    static final String TYPE_ACCESS_TOKEN = "access_token";
    static final String TYPE_USER_INFO = "user_info";

    private static LoginInfoProvider instance;

    private UserInfoDbHelper dbHelper;

    /**
     * Null in a process where the provider does not run.
     */
    public static LoginInfoProvider getInstance() {
        return instance;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new UserInfoDbHelper(getContext());
        instance = this;
        return true;
    }

    /**
     * Saves both values, or clears both when the token is null (signed out).
     */
    public synchronized void saveUserInfo(String accessToken, String userInfo) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            if (accessToken != null) {
                insertInfo(db, TYPE_ACCESS_TOKEN, accessToken);
                if (userInfo != null) {
                    insertInfo(db, TYPE_USER_INFO, userInfo);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public String getAccessToken() {
        return readInfo(TYPE_ACCESS_TOKEN);
    }

    public String getUserInfo() {
        return readInfo(TYPE_USER_INFO);
    }

    private void insertInfo(SQLiteDatabase db, String type, String info) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("info", info.getBytes(StandardCharsets.UTF_8));
        db.insert(TABLE, null, values);
    }

    private synchronized String readInfo(String type) {
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, new String[]{"info"},
                "type=?", new String[]{type}, null, null, null);
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return new String(cursor.getBlob(0), StandardCharsets.UTF_8);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return dbHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = dbHelper.getWritableDatabase().insert(TABLE, null, values);
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }
}
