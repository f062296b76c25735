/*
 * Caches MMKV stores by name in a static map, opening each in multi-process mode so repeat
 * requests share one object; the default store is named from the package name plus "mmkv". When
 * opening fails before MMKV is initialized, the code initializes it with the given context and
 * retries once, returning null without caching if that also fails.
 */
package app.notification;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;

public class MmkvInstances {

    public static HashMap<String, MMKV> instances = new HashMap<>();
    public static MMKV defaultInstance;

    synchronized public static MMKV getDefault(Context context) {
        if (defaultInstance == null) {
            // A null result leaves this unset, so the next call retries.
            defaultInstance = getOrCreate(context, context.getPackageName() + "mmkv");
        }
        return defaultInstance;
    }

    synchronized public static MMKV getOrCreate(Context context, String name) {
        if (instances.containsKey(name)) {
            return instances.get(name);
        }
        try {
            MMKV mmkv = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
            instances.put(name, mmkv);
            return mmkv;
        } catch (IllegalStateException ignored) {

        }
        // MMKV not initialized yet: initialize and retry once
        try {
            MMKV.initialize(context);
            MMKV mmkv = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
            instances.put(name, mmkv);
            return mmkv;
        } catch (Throwable th) {
            return null;
        }
    }

    /** The MMKV of that name, opened with the app's context (AppContext). */
    public static MMKV getMmkv(String name) {
        return getOrCreate(app.ads2.AppContext.getInstance().context, name);
    }
}
