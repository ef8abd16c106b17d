/*
 * Treats null, a zero-length string, array, collection, map or Android sparse array as empty. Any
 * other non-null object counts as non-empty, and isNotEmpty is simply the negation.
 */
package com.selsarix.veldatia.virtualinput.utils;

import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class EmptyUtils {

    public static boolean isEmpty(Object data) {
        if(data == null) return true;
        if (data instanceof String && data.toString().length() == 0) return true;
        // Array.getLength works for primitive and object arrays alike, so int[0] and String[0] are
        // both empty.
        if (data.getClass().isArray() && Array.getLength(data) == 0) return true;
        if (data instanceof Collection && ((Collection) data).isEmpty()) return true;
        if (data instanceof Map && ((Map) data).isEmpty()) return true;
        if (data instanceof SparseArray && ((SparseArray) data).size() == 0) return true;
        if (data instanceof SparseBooleanArray && ((SparseBooleanArray) data).size() == 0)
            return true;
        if (data instanceof SparseIntArray && ((SparseIntArray) data).size() == 0) return true;
        // SparseLongArray is checked only from API 18 (JELLY_BEAN_MR2), where the class exists;
        // for all other types this final expression is false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && data instanceof SparseLongArray && ((SparseLongArray) data).size() == 0;
    }

    public static boolean isNotEmpty(Object data) {
        return !isEmpty(data);
    }
}
