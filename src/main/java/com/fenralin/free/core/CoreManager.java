/*
 * A singleton that holds the application context. start() runs its setup only on the first call
 * and ignores every later call.
 */
package com.fenralin.free.core;

import android.content.Context;

import app.ads2.VpnManager;
import app.ads2.VpnStartTask;
import de.blinkt.openvpn.core.VpnStatus;

/** Starts the VPN side of the app once: VpnManager's context, the engine's listeners and the service binding. */
public final class CoreManager {
    private static CoreManager instance;
    private final Context context;
    private boolean started;

    private CoreManager(Context context) {
        this.context = context;
    }

    public static synchronized CoreManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so a stored activity cannot
            // outlive its screen.
            instance = new CoreManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void start() {
        if (started) return;
        started = true;
        VpnManager vpnManager = VpnManager.getInstance();
        vpnManager.context = context;
        app.ads2.AppContext.getInstance().context = context;
        // The store id is the package name with "mmkv" appended; for example, com.example.app
        // becomes com.example.appmmkv.
        app.ads2.AppContext.getInstance().storeId = context.getPackageName() + "mmkv";
        // VpnManager is registered for state, byte count and log updates before VpnStartTask runs.
        VpnStatus.addStateListener(vpnManager);
        VpnStatus.addByteCountListener(vpnManager);
        VpnStatus.addLogListener(vpnManager);
        new VpnStartTask(vpnManager, context).run();
    }
}
