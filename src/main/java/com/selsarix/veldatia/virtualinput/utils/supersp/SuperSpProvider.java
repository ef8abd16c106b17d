package com.selsarix.veldatia.virtualinput.utils.supersp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The store behind SuperSpUtils: the named preferences file of the application.
 */
public class SuperSpProvider {

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
