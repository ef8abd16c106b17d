/*
 * Provides static read and write helpers over SharedPreferences. The forms without spName use the
 * fixed "speech_config" file. put chooses the typed setter from the value's runtime type, and get
 * chooses the typed getter from the default's type. Writes go through apply, so they update memory
 * at once and reach disk later, with no result returned.
 */
package com.obbetia.ai.speech.svs.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SPUtils {
    private static final String FILE_NAME = "speech_config";


    public SPUtils() {
    }

    public static void put(Context context, String key, Object obj) {
        put(context, FILE_NAME, key, obj);
    }

    public static Object get(Context context, String key, Object norm) {
        return get(context, FILE_NAME, key, norm);
    }

    public static void remove(Context context, String key) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, 0);
        return sp.contains(key);
    }

    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, 0);
        return sp.getAll();
    }

    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    public static void put(Context context, String spName, String key, Object obj) {
        SharedPreferences sp = context.getSharedPreferences(spName, 0);
        SharedPreferences.Editor editor = sp.edit();
        // Types other than the five listed are stored as toString() text, so a Double 1.5 is
        // stored as "1.5" and must be read back with a String default. A null obj reaches
        // obj.toString() and throws NullPointerException.
        if (obj instanceof String) {
            editor.putString(key, (String)obj);
        } else if (obj instanceof Integer) {
            editor.putInt(key, ((Integer)obj).intValue());
        } else if (obj instanceof Boolean) {
            editor.putBoolean(key, ((Boolean)obj).booleanValue());
        } else if (obj instanceof Float) {
            editor.putFloat(key, ((Float)obj).floatValue());
        } else if (obj instanceof Long) {
            editor.putLong(key, ((Long)obj).longValue());
        } else {
            editor.putString(key, obj.toString());
        }

        editor.apply();
    }

    public static Object get(Context context, String spName, String key, Object norm) {
        SharedPreferences sp = context.getSharedPreferences(spName, 0);
        // Only the default's type decides the getter, so a key stored with another type makes
        // SharedPreferences throw ClassCastException. A default of any other type, including null,
        // returns null without reading.
        if (norm instanceof String) {
            return sp.getString(key, (String)norm);
        } else if (norm instanceof Integer) {
            return Integer.valueOf(sp.getInt(key, ((Integer)norm).intValue()));
        } else if (norm instanceof Boolean) {
            return Boolean.valueOf(sp.getBoolean(key, ((Boolean)norm).booleanValue()));
        } else if (norm instanceof Float) {
            return Float.valueOf(sp.getFloat(key, ((Float)norm).floatValue()));
        } else {
            return norm instanceof Long ? Long.valueOf(sp.getLong(key, ((Long)norm).longValue())) : null;
        }
    }
}
