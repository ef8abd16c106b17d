/*
 * Stores arbitrary objects in Android SharedPreferences by Java-serializing them and saving the
 * bytes as a Base64 string under a key. setObject writes and getObject reverses the steps, both
 * against the same private preference file, so a value must be saved by setObject before getObject
 * can restore it. Failures are printed and swallowed: getObject then returns null and setObject
 * leaves the stored value as it was.
 */
package com.selsarix.turinglink.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SharedPreferenceUtil {
    
    /**
     * Name of the private preference file both methods use; changing it makes values saved under
     * the old name unreachable.
     */
    static private String SP_NAME = "SWAIOT_SSE_LIB";

    public static <T> T getObject(Context mContext, String key) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        T result = null;
        if (sharedPreferences.contains(key)) {
            // Only reached when the key exists; the string is decoded with the same Base64 flags
            // setObject encodes with.
            byte[] bytes = Base64.decode(sharedPreferences.getString(key, null), Base64.DEFAULT);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            ObjectInputStream objectInputStream = null;

            try {
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                // Unchecked cast: a stored object of another type is not caught here but fails
                // with ClassCastException where the caller uses the result.
                result = (T) objectInputStream.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    byteArrayInputStream.close();
                    if (objectInputStream != null)
                        objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return result;
    }


    public static void setObject(Context mContext, String key, Object value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // A value that is not Serializable makes writeObject throw NotSerializableException,
            // an IOException, so it is caught below and nothing is stored.
            objectOutputStream.writeObject(value);
            // DEFAULT flags insert line breaks into the Base64 text; getObject decodes with the
            // same flags.
            String objectStr = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, objectStr);
            // commit writes synchronously before returning; its boolean result is ignored.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                byteArrayOutputStream.close();
                if (objectOutputStream != null)
                    objectOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}
