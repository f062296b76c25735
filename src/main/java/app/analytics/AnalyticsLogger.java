package app.analytics;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;

/**
 * The app's one key-value store (also read as Prefs and SettingsStore): the default MMKV instance,
 * set by MainApplication, with the values written in this run cached in front of it.
 */
public final class AnalyticsLogger {
    public static final String AD_ID = "adid";
    public static MMKV mmkv;
    public static final HashMap<String, Object> cache = new HashMap<>();

    private static synchronized void put(String key, Object value) {
        cache.put(key, value);
    }

    public static synchronized void putLong(String key, long value) {
        put(key, value);
        if (mmkv != null) mmkv.putLong(key, value);
    }

    public static synchronized long getLong(String key, long defaultValue) {
        Object value = cache.get(key);
        if (value instanceof Long) return (Long) value;
        return mmkv == null || value != null ? defaultValue : mmkv.getLong(key, defaultValue);
    }

    public static synchronized int getInt(String key, int defaultValue) {
        Object value = cache.get(key);
        if (value instanceof Integer) return (Integer) value;
        return mmkv == null || value != null ? defaultValue : mmkv.getInt(key, defaultValue);
    }

    public static synchronized void putString(String key, String value) {
        put(key, value);
        if (mmkv != null) mmkv.putString(key, value);
    }

    public static synchronized String getString(String key, String defaultValue) {
        Object value = cache.get(key);
        if (value instanceof String) return (String) value;
        return mmkv == null || value != null ? defaultValue : mmkv.getString(key, defaultValue);
    }

    public static synchronized void setFlag(String key, boolean value) {
        put(key, value);
        if (mmkv != null) mmkv.putBoolean(key, value);
    }

    public static synchronized boolean getBoolean(String key, boolean defaultValue) {
        Object value = cache.get(key);
        if (value instanceof Boolean) return (Boolean) value;
        return mmkv == null || value != null ? defaultValue : mmkv.getBoolean(key, defaultValue);
    }

    public static void mark(String key) {
        setFlag(key, true);
    }

    public static synchronized boolean contains(String key) {
        return cache.containsKey(key) || (mmkv != null && mmkv.containsKey(key));
    }

    public static boolean containsKey(String key) {
        return contains(key);
    }

    public static synchronized void remove(String key) {
        cache.remove(key);
        if (mmkv != null) mmkv.remove(key);
    }
}
