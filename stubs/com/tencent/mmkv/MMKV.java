// Stand-in for Tencent's MMKV key-value store: the real one's JNI library is built for Android ABIs
// only and cannot run on this build's machines. Values are kept across restarts in SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static MMKV defaultInstance;

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Must run (in Application.onCreate) before {@link #defaultMMKV()}. */
    public static void initialize(Context context) {
        defaultInstance = new MMKV(context.getApplicationContext()
                .getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    /**
     * Before initialize this returns null, whereas MMKV throws IllegalStateException.
     */
    public static MMKV defaultMMKV() {
        return defaultInstance;
    }

    public boolean encode(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return preferences.edit().putInt(key, value).commit();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
}
