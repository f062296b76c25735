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

    /** The store key ProxyAppActivity hands to MmkvInstances.getMmkv: this app context itself. */
    public final AppContext storeId = this;
}
