package store.zootopia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store over the app's SharedPreferences. The type of a value follows the default
 * passed to getData and the value passed to saveData: String, Integer, Boolean, Float or Long.
 */
public class SPUtil {

    private static final String FILE_NAME = "app_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else {
            editor.putString(key, data == null ? null : data.toString());
        }
        editor.apply();
    }

    /**
     * Returns the stored value, or defValue when the key is missing; a value stored under another
     * type than defValue's also gives defValue.
     */
    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = sp(context);
        try {
            if (defValue instanceof Integer) {
                return sp.getInt(key, (Integer) defValue);
            } else if (defValue instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defValue);
            } else if (defValue instanceof Float) {
                return sp.getFloat(key, (Float) defValue);
            } else if (defValue instanceof Long) {
                return sp.getLong(key, (Long) defValue);
            }
            return sp.getString(key, defValue == null ? null : defValue.toString());
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void clearValue(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
