/*
 * Keeps one shared wrapper over a single private preferences file and reads and writes typed
 * values in it. put picks the editor method from the value's runtime type, and get picks the
 * getter from the default's type. A key must therefore be read with a default of the type it was
 * stored with.
 */
package com.zalratec.publicutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的 SharedPreferences 读写：值按类型存取，get 按默认值的类型读回。
 */
public class PreferenceHelper {

    private static final String FILE_NAME = "app_preferences";

    private static PreferenceHelper instance;

    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        // The application context keeps this long-lived object from holding on to whichever
        // Activity first asked for it.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads racing on the first call cannot build two wrappers; later calls
     * return the first one whatever context they pass.
     */
    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    /**
     * 按值的类型存：String、Integer、Boolean、Float、Long 各用对应的类型，其他对象存 toString()，
     * null 存为没有值。
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply changes the in-memory values at once and writes the file in the background, so a
        // get right after put already sees the new value.
        editor.apply();
    }

    /**
     * 按默认值的类型读：默认值为 Integer 读 int，Boolean 读 boolean，Float、Long 同理，
     * 其他（含 null）读字符串。没有这个键时返回默认值。
     */
    public Object get(String key, Object defaultValue) {
        // If the stored type differs from the default's, the SharedPreferences getter throws
        // ClassCastException; for example, an Integer put under a key and read back with default
        // "0".
        if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        }
        // A Double or other default becomes text, so put(k, 2.5) followed by get(k, 0.0) returns
        // the String "2.5".
        return preferences.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
