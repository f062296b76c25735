/*
 * Returns the Application that MainApplication.onCreate stored as its instance.
 */
package app.utils;

import android.app.Application;

import com.fenralin.free.MainApplication;

public final class AppHolder {

    public static Application getApp() {
        return MainApplication.instance;
    }
}
