/*
 * Declares the Room database at version 1, holding only the FileData table, reached through
 * getFileDao.
 */
package com.selsarix.tvpi.module.cloud.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.selsarix.smartscreen.data.cloud.FileData;

@Database(entities = {FileData.class},version = 1,exportSchema = false)
public abstract class FileDb extends RoomDatabase {
    public abstract FileDao getFileDao();
}
