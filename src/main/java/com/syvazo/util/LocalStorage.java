/*
 * Writes strings to one private SharedPreferences file. init must run first (App.onCreate does
 * this), because until then preferences is null and Put throws NullPointerException.
 */
package com.syvazo.util;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalStorage {

    public static final String PREFERENCES_NAME = "local_storage";

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void Put(String key, String value) {
        // apply changes the in-memory values at once and saves to disk in the background.
        preferences.edit().putString(key, value).apply();
    }
}
