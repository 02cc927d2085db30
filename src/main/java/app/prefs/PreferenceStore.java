/*
 * Wraps one private SharedPreferences file; getInstance opens the named file through
 * BFYConfig.getApp() and builds a new wrapper on every call.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldator.zh.bafenyilib.config.BFYConfig;

/**
 * One named SharedPreferences file of the app.
 */
public class PreferenceStore {
    public final SharedPreferences prefs;

    public PreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PreferenceStore getInstance(String name) {
        return new PreferenceStore(BFYConfig.getApp().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void put(String key, int value) {
        // apply updates memory at once and writes to disk in the background.
        prefs.edit().putInt(key, value).apply();
    }
}
