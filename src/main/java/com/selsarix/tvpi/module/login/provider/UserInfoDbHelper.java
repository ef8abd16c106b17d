/*
 * Opens the version 1 user_info.db SQLite database and creates an account table with an integer
 * key, a type text column and an info blob.
 */
package com.selsarix.tvpi.module.login.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserInfoDbHelper extends SQLiteOpenHelper {

    public UserInfoDbHelper(Context context) {
        super(context, "user_info.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // "if not exists" makes re-creation harmless; failures are only printed.
            db.execSQL("create table if not exists account(_id integer primary key, type TEXT, info BLOB)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
