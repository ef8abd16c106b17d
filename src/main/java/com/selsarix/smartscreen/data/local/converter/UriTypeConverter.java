/*
 * Lets Room store android.net.Uri columns as text: stringToUri parses stored strings and
 * uriToString writes them back. Null maps to null both ways, and a thrown exception is printed and
 * yields null instead of propagating.
 */
package com.selsarix.smartscreen.data.local.converter;

import android.net.Uri;

import androidx.room.TypeConverter;

public class UriTypeConverter {
    @TypeConverter
    public Uri stringToUri(String uriStr) {
        if (uriStr == null) {
            return null;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(uriStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    @TypeConverter
    public String uriToString(Uri uri) {
        if (uri == null) {
            return null;
        }
        String str = null;
        try {
            str = uri.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
