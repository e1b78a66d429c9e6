/*
 * Wraps one private SharedPreferences file, named by the constructor argument, behind protected
 * typed getters and putters for subclasses to build on.
 */
package com.fenrilio.helper.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences store on AppApplication.INSTANCE; each write is applied at once.
 */
public class AppPreferences {
    private final SharedPreferences preferences;

    public AppPreferences(String name) {
        // AppApplication.INSTANCE is set in its onCreate, so a store must be built after that.
        preferences = AppApplication.INSTANCE.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected void putBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once, so the getters see them, and writes the
        // file in the background.
        preferences.edit().putBoolean(key, value).apply();
    }

    protected boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    protected void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    protected String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    protected void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    protected int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }
}
