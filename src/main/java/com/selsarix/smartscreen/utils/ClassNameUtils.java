/*
 * Returns the text after the last dot, so "a.b.Foo" gives "Foo"; null, empty or dotless names give
 * an empty string.
 */
package com.selsarix.smartscreen.utils;

import android.text.TextUtils;

public class ClassNameUtils {

    public static String getSimpleName(String name) {
        if (TextUtils.isEmpty(name)){
            return "";
        }else{
            int index = name.lastIndexOf('.');
            if (index <= -1){
                return "";
            }else{
                return name.substring(index + 1);
            }
        }
    }
}
