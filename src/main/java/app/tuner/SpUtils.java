/*
 * Reads and writes the tuner's boolean, string and int settings through one private
 * SharedPreferences file, which is fetched again on every call.
 */
package app.tuner;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldator.zh.bafenyilib.config.BFYConfig;

/**
 * The tuner's settings, in the SharedPreferences file "preferences_tuner".
 */
public class SpUtils {

    /**
     * Depends on BFYConfig.getApp(), so BFYConfig must be initialised first; App.onCreate does
     * this at process start.
     */
    public static SharedPreferences prefs() {
        return BFYConfig.getApp().getSharedPreferences("preferences_tuner", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() returns at once and writes to disk in the background, but a read made right
        // after already sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
