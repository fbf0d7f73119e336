/*
 * Stand-in for the maker's core library's key-value cache (not rebuilt): SharedPreferences underneath;
 * a missing key reads false, 0 or null.
 */
package com.fineboost.core.plugin;

import android.content.Context;
import android.content.SharedPreferences;

public class Cache {

    private final SharedPreferences prefs;

    public Cache(Context context) {
        prefs = context.getSharedPreferences("fineboost_cache", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
