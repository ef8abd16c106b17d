/*
 * Maps java.sql.Date to epoch milliseconds for Room; a null date is stored as the current time and
 * a negative value reads back as now.
 */
package com.selsarix.publib.data.local.converter;

import androidx.room.TypeConverter;

import java.sql.Date;

public class DateTypeConverter {
    @TypeConverter
    public long dateToLong(Date date) {
        if (date == null)
            return System.currentTimeMillis();
        return date.getTime();
    }

    @TypeConverter
    public Date longToDate(long date) {
        return date >= 0 ? new Date(date) : new Date(System.currentTimeMillis());
    }
}
