package app.ads2;

import android.content.Context;

public class AppContext {
    public static AppContext instance;
    public Context context;

    public static AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    /** The id of the app's MMKV store (MmkvInstances.getDefault's), set with the context. */
    public String storeId;
}
