/*
 * Wraps one SharedPreferences file, "SpUtil" opened with mode 0, in typed getters and setters that
 * commit synchronously. The deprecated Serializable helpers turn an object into Java-serialized
 * bytes, encode them as Base64 text and store that text with putString. Reading reverses these
 * steps through getString. Errors in those helpers are printed, and they end in a null result or a
 * skipped write.
 */
package com.selsarix.smartscreen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class PrefsUtil {
    /**
     * Opened from the first context passed in; later contexts are ignored for the rest of the
     * process.
     */
    private static SharedPreferences sharedPrefs;

    private static SharedPreferences getPrefs(Context context) {
        if (sharedPrefs == null) sharedPrefs = context.getSharedPreferences("SpUtil", 0);
        return sharedPrefs;
    }

    public static void putBoolean(Context context, String key, boolean val) {
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, val);
        // commit writes on the calling thread before returning, and its returned success flag is
        // not checked; the other setters do the same.
        editor.commit();
    }

    public static void putString(Context context, String key, String val) {
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, val);
        editor.commit();
    }

    public static void putLong(Context context, String key, long val) {
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, val);
        editor.commit();
    }

    public static void putInt(Context context, String key, int val) {
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, val);
        editor.commit();
    }

    public static String getString(Context context, String key) {
        SharedPreferences sp = getPrefs(context);
        // A missing key yields "", so callers can't tell an absent key from a stored empty string.
        return sp.getString(key, "");
    }

    public static boolean getBoolean(Context context, String key, boolean val) {
        SharedPreferences sp = getPrefs(context);
        return sp.getBoolean(key, val);
    }

    public static void remove(Context context, String key) {
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    @Deprecated
    public static <T extends Serializable> T getSerializable(Context context, String key) {
        T pvo = null;
        try {
            // The cast is unchecked, so a stored object of another type isn't caught here; it
            // fails with ClassCastException where the caller uses it as T.
            pvo = (T) readObject(context, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pvo;
    }

    @Deprecated
    public static <E extends Serializable> List<E> getSerializableList(Context context, String key) {
        List<E> list = null;
        try {
            list = (List<E>) readObject(context, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Deprecated
    public static <T extends Serializable> void putSerializable(Context context, String key, T entity) {
        try {
            writeObject(context, key, entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static void putSerializableList(Context context, String key, List<? extends Serializable> list) {
        try {
            writeObject(context, key, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    private static void writeObject(Context context, String key, Object list) throws IOException {
        // A null value returns early and leaves any earlier value under the key in place.
        if (list == null) return;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(list);
        // Flag 0 is Base64 DEFAULT, which inserts line breaks; decoding with the same flag accepts
        // them.
        String FileBase64 = new String(Base64.encode(baos.toByteArray(), 0));
        baos.close();
        oos.close();
        putString(context, key, FileBase64);
    }

    @Deprecated
    private static Object readObject(Context context, String key) throws IOException, ClassNotFoundException {
        String str = getString(context, key);
        // Missing or empty stored text reads back as null, not as an error.
        if (TextUtils.isEmpty(str)) return null;
        byte[] FileBase64 = Base64.decode(str.getBytes(), 0);
        ByteArrayInputStream bais = new ByteArrayInputStream(FileBase64);
        ObjectInputStream ois = new ObjectInputStream(bais);
        Object vo = ois.readObject();
        bais.close();
        ois.close();
        return vo;
    }

}
