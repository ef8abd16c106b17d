package com.selsarix.smartscreen.data.local.converter;

import androidx.room.TypeConverter;

import java.sql.Date;

public class DateTypeConverter {

    /**
     * date 转为  long保存
     * @param date Date date
     * @return long
     */
    @TypeConverter
    public long dateToLong(Date date){
        // A null date is stored as the current time, so reading back never gives null.
        if (date == null){
            return System.currentTimeMillis();
        }else {
            return date.getTime();
        }
    }

    /**
     * long to date
     * @param value long value
     * @return Date
     */
    @TypeConverter
    public Date longToDate(long value){
        // Negative stored values read back as the current time.
        if (value >= 0){
            return new Date(value);
        }else {
            return new Date(System.currentTimeMillis());
        }
    }
}
