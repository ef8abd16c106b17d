/*
 * Declares the Room database over the four record entities at schema version 5. Date and Uri
 * fields are stored through the two type converters, and one DAO serves all four tables.
 */
package com.selsarix.tvpi.module.local.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.selsarix.smartscreen.data.cloud.CloudData;
import com.selsarix.smartscreen.data.local.DocumentData;
import com.selsarix.smartscreen.data.local.ImageData;
import com.selsarix.smartscreen.data.local.VideoData;
import com.selsarix.smartscreen.data.local.converter.DateTypeConverter;
import com.selsarix.smartscreen.data.local.converter.UriTypeConverter;

/**
 * The legacy record store "ss_local_media_record" that LocalMediaHelper opens; its migrations
 * 1 to 5 live in LocalMediaHelper.
 */
@Database(entities = {ImageData.class, VideoData.class, DocumentData.class, CloudData.class}, version = 5, exportSchema = false)
@TypeConverters({DateTypeConverter.class, UriTypeConverter.class})
public abstract class MediaDataDb extends RoomDatabase {
    // MediaDataDb_Impl builds the DAO once and returns the same instance on later calls.
    public abstract MediaDataDao mediaDao();
}
