/*
 * Decides whether data collection is enabled for one named preferences file. A value stored in the
 * SharedPreferences file named after prefName takes priority. Otherwise the manifest meta-data
 * flag is used, and if neither exists, collection defaults to on. The result is worked out once in
 * the constructor and kept in dataCollectionEnabled.
 */
package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import l6.c_2;

public class DataCollectionSettings {
    public final c_2 listener;
    public final Context context;
    public final SharedPreferences prefs;
    public boolean dataCollectionEnabled;

    public DataCollectionSettings(Context context, String prefName, c_2 listener) {
        Object lock = d0.a_2.a;
        this.context = d0.a_2.e_2.a(context);
        this.prefs = this.context.getSharedPreferences("com.google.firebase.common.prefs:" + prefName, 0);
        this.listener = listener;
        boolean enabled = true;
        if (!this.prefs.contains("firebase_data_collection_default_enabled")) {
            try {
                PackageManager packageManager = this.context.getPackageManager();
                if (packageManager != null) {
                    // 128 is PackageManager.GET_META_DATA, which is needed for metaData to be
                    // filled in; a missing package leaves the default of true.
                    ApplicationInfo info = packageManager.getApplicationInfo(this.context.getPackageName(), 128);
                    if (info != null && info.metaData != null && info.metaData.containsKey(
                            "firebase_data_collection_default_enabled")) {
                        enabled = info.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            } catch (PackageManager.NameNotFoundException ignore) {
            }
        } else {
            enabled = this.prefs.getBoolean("firebase_data_collection_default_enabled", true);
        }

        this.dataCollectionEnabled = enabled;
    }
}
