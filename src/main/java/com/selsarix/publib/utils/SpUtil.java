/*
 * Stores key/value pairs in one private preferences file named "SpUtil". The SharedPreferences
 * object is cached statically on the first call, so every later Context argument is ignored. Each
 * write uses commit(), which writes synchronously. Lists are turned into bytes with Java
 * serialization, encoded as Base64 and saved through putString, so they share one key space with
 * plain strings.
 */
package com.selsarix.publib.utils;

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

public class SpUtil {
    private static SharedPreferences sharedPreferences;

    private static SharedPreferences getPreferences(Context context) {
        // Only the Context from the very first call is used to open the file.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("SpUtil", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences preferences = getPreferences(context);
        // commit() blocks until the write finishes; its boolean result is not checked.
        preferences.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        // A missing key reads as an empty string, and getObject treats that as "no stored object".
        return preferences.getString(key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean(key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putLong(key, value).commit();
    }

    /**
     * 以下两个方法需要指定泛型
     * 
     * @param context
     * @param key
     * @param value
     */
    public static void putList(Context context, String key, List<? extends Serializable> value) {
        // Any serialization error, such as an element that cannot be serialized, is printed and
        // swallowed, so nothing is stored and the caller gets no signal.
        try {
            putObject(context, key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void putObject(Context context, String key, Object value) throws IOException {
        // A null list writes nothing, so any value already stored under the key stays in place.
        if (value == null) {
            return;
        }
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 创建对象输出流，并封装字节流
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        // 将对象写入字节流
        oos.writeObject(value);
        // 将字节流编码成base64的字符窜
        String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        // The byte array has already been copied out, so closing the streams at this point only
        // releases them.
        baos.close();
        oos.close();

        putString(context, key, objectVal);
    }

    public static <E extends Serializable> List<E> getList(Context context, String key) {
        try {
            // The cast is unchecked: the element type is not verified, so a mismatch shows up as a
            // ClassCastException only when an element is used.
            return (List<E>) getObject(context, key);
        } catch (Exception e) {
            e.printStackTrace();
            // A read failure returns null, the same result as a missing key.
            return null;
        }
    }

    private static Object getObject(Context context, String key) throws IOException, ClassNotFoundException {
        String objectVal = getString(context, key);
        if (TextUtils.isEmpty(objectVal)) {
            return null;
        }
        // Decoding uses the same DEFAULT flag as encoding in putObject, so the line breaks that
        // encoding inserts are accepted.
        byte[] buffer = Base64.decode(objectVal.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
        ObjectInputStream ois = new ObjectInputStream(bais);
        Object value = ois.readObject();
        bais.close();
        ois.close();
        return value;
    }
}
