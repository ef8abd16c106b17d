/*
 * Converts Uri to and from its string form for Room. Null passes through as null in both
 * directions, and any exception is printed and also yields null.
 */
package com.selsarix.publib.data.local.converter;

import android.net.Uri;

import androidx.room.TypeConverter;

public class UriTypeConverter {
    @TypeConverter
    public Uri stringToUri(String str) {
        try {
            if (str == null) return null;
            return Uri.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @TypeConverter
    public String uriToString(Uri uri) {
        try {
            if (uri == null)
                return null;
            return uri.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
