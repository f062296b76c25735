/*
 * Stores settings in MMKV and keeps this run's writes in an in-memory map. Each put writes to the
 * map and, once mmkv is set, to MMKV as well. Reads check the map first. All of its methods are
 * static.
 */
package app.analytics;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.function.Supplier;

/**
 * The app's one key-value store: the default MMKV instance,
 * set by MainApplication, with the values written in this run cached in front of it.
 */
public final class AnalyticsLogger {
    public static final String AD_ID = "adid";
    public static MMKV mmkv;
    public static final HashMap<String, Object> cache = new HashMap<>();

    /** The value written in this run, else the stored one; the default for a value of another type. */
    private static synchronized <T> T read(String key, Class<T> type, T defaultValue, Supplier<T> stored) {
        Object value = cache.get(key);
        if (type.isInstance(value)) return type.cast(value);
        // A cached value of another type returns the default without reading MMKV. For example,
        // putString("k", "x") then getLong("k", 5) gives 5. With no cached value and mmkv still
        // null, the default is returned too.
        return mmkv == null || value != null ? defaultValue : stored.get();
    }

    private static synchronized void put(String key, Object value) {
        cache.put(key, value);
    }

    /**
     * Before mmkv is set, writes live only in cache and are lost when the process ends.
     */
    public static synchronized void putLong(String key, long value) {
        put(key, value);
        if (mmkv != null) mmkv.putLong(key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return read(key, Long.class, defaultValue, () -> mmkv.getLong(key, defaultValue));
    }

    public static int getInt(String key, int defaultValue) {
        return read(key, Integer.class, defaultValue, () -> mmkv.getInt(key, defaultValue));
    }

    public static synchronized void putString(String key, String value) {
        put(key, value);
        if (mmkv != null) mmkv.putString(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return read(key, String.class, defaultValue, () -> mmkv.getString(key, defaultValue));
    }

    public static synchronized void setFlag(String key, boolean value) {
        put(key, value);
        if (mmkv != null) mmkv.putBoolean(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return read(key, Boolean.class, defaultValue, () -> mmkv.getBoolean(key, defaultValue));
    }

    public static void mark(String key) {
        setFlag(key, true);
    }

    public static synchronized boolean contains(String key) {
        // A key counts if either the cache or MMKV holds it, whatever its type.
        return cache.containsKey(key) || (mmkv != null && mmkv.containsKey(key));
    }

    /**
     * Removes the key from both layers, so a later read falls back to the default.
     */
    public static synchronized void remove(String key) {
        cache.remove(key);
        if (mmkv != null) mmkv.remove(key);
    }
}
