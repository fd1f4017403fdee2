/*
 * Wraps JSONObject's opt getters, so a missing key gives a default instead of a JSONException; a
 * null json still throws NullPointerException.
 */
package com.syvazo.util;

import org.json.JSONObject;

public class JsonUtils {

    /** The value under key as text, "" where there is none. */
    public static String getString(JSONObject json, String key) {
        return json.optString(key);
    }

    /** The value under key as a number, 0 where there is none. */
    public static int getInt(JSONObject json, String key) {
        return json.optInt(key);
    }
}
