/*
 * Reads and writes one private preferences file, choosing the typed getter or setter from the
 * runtime type of the value or of the default. Writes use apply, so they take effect in memory at
 * once and reach disk in the background.
 */
package com.quateno.jiaotong.http;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * SharedPreferences 读写（登录信息等）
 */
public class SPUtils {

    private static final String FILE_NAME = "jiaotong_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Only Integer, Boolean, Float and Long keep their type. Anything else, a Double for
        // instance, is stored as its toString text, so 1.5 becomes "1.5".
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Putting a null string makes SharedPreferences drop the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        // The default's type must match the stored type. Reading an int entry with a String
        // default makes SharedPreferences throw ClassCastException.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default, or one of any other type, reads the entry as a string.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static Set<String> getStringSet(Context context, String key, Set<String> defValues) {
        // The returned set should not be modified, as SharedPreferences requires.
        return sp(context).getStringSet(key, defValues);
    }

    public static void putStringSet(Context context, String key, Set<String> values) {
        sp(context).edit().putStringSet(key, values).apply();
    }

    /**
     * 读取原始值（类型不定的项），没有时为 null
     */
    public static Object getRaw(Context context, String key) {
        // getAll returns each value in whatever type it was stored, which avoids guessing the
        // getter.
        return sp(context).getAll().get(key);
    }

    public static void clear(Context context) {
        // Removes every key in this file.
        sp(context).edit().clear().apply();
    }
}
