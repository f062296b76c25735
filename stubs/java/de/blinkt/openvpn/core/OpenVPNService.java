// Stand-in for ics-openvpn's de.blinkt.openvpn.core.OpenVPNService (the OpenVPN engine and its native
// openvpn process are not available here). Started with a profile UUID and the auth extras, it loads
// the profile from ProfileManager and reports the states an engine reports through VpnStatus:
// VPN_GENERATE_CONFIG and AUTH while connecting, then CONNECTED, or AUTH_FAILED when the profile
// asks for a password and none was given, or NOPROCESS when the profile cannot be loaded. While up it
// reports the device's traffic since the tunnel came up as byte counts every two seconds. Bound, it
// returns the IOpenVPNServiceInternal binder whose stopVPN ends the VPN and reports EXITING. Half a
// second (main-looper time) after EXITING or AUTH_FAILED its process has exited: NOPROCESS, unless a
// new start came first.
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.net.TrafficStats;
import android.net.VpnService;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import de.blinkt.openvpn.VpnProfile;

public class OpenVPNService extends VpnService {
    private static final long BYTECOUNT_INTERVAL = 2000;
    private static final long EXIT_DELAY = 500;
    /** The action of the intent that binds the service for its control binder. */
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";

    public DeviceStateReceiver mDeviceStateReceiver;
    public OpenVPNManagement mManagement = new Management();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private VpnProfile mProfile;
    private String mPassword;
    private boolean mRunning;
    private boolean mPaused;
    private long mBaseIn;
    private long mBaseOut;

    private final IOpenVPNServiceInternal.Stub mBinder = new IOpenVPNServiceInternal.Stub() {
        @Override
        public boolean stopVPN(boolean replaceConnection) {
            return mManagement.stopVPN(replaceConnection);
        }
    };

    private final Runnable mConnect = new Runnable() {
        @Override
        public void run() {
            synchronized (OpenVPNService.this) {
                VpnStatus.updateStateString("AUTH", "", 0, ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED);
                if (mProfile.isUserPWAuth() && TextUtils.isEmpty(mPassword)) {
                    // The server refuses the login and the openvpn process exits.
                    mRunning = false;
                    VpnStatus.logError("AUTH: Received control message: AUTH_FAILED");
                    VpnStatus.updateStateString("AUTH_FAILED", "", 0, ConnectionStatus.LEVEL_AUTH_FAILED);
                    mHandler.postDelayed(mExited, EXIT_DELAY);
                    return;
                }
                mHandler.post(mConnected);
            }
        }
    };

    private final Runnable mConnected = new Runnable() {
        @Override
        public void run() {
            synchronized (OpenVPNService.this) {
                mBaseIn = Math.max(0, TrafficStats.getTotalRxBytes());
                mBaseOut = Math.max(0, TrafficStats.getTotalTxBytes());
                VpnStatus.updateStateString("CONNECTED", "SUCCESS," + mProfile.mServerName, 0, ConnectionStatus.LEVEL_CONNECTED);
                mHandler.postDelayed(mByteCount, BYTECOUNT_INTERVAL);
            }
        }
    };

    private final Runnable mExited = new Runnable() {
        @Override
        public void run() {
            synchronized (OpenVPNService.this) {
                if (!mRunning) {
                    VpnStatus.updateStateString("NOPROCESS", "No process running.", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
                }
            }
        }
    };

    private final Runnable mByteCount = new Runnable() {
        @Override
        public void run() {
            VpnStatus.updateByteCount(Math.max(0, TrafficStats.getTotalRxBytes() - mBaseIn),
                    Math.max(0, TrafficStats.getTotalTxBytes() - mBaseOut));
            mHandler.postDelayed(this, BYTECOUNT_INTERVAL);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return mBinder;
    }

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        if (mRunning) {
            mManagement.stopVPN(true);
        }
        String uuid = intent.getStringExtra(getPackageName() + ".profileUUID");
        VpnProfile profile = ProfileManager.get(this, uuid);
        if (profile == null) {
            VpnStatus.logError("Profile " + uuid + " not found");
            VpnStatus.updateStateString("NOPROCESS", "No process running.", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
            return START_NOT_STICKY;
        }
        mProfile = profile;
        mPassword = intent.getStringExtra("password");
        mRunning = true;
        ProfileManager.setConnectedVpnProfile(this, profile);
        VpnStatus.setConnectedVPN(profile.getUUID().toString());
        VpnStatus.updateStateString("VPN_GENERATE_CONFIG", "", 0, ConnectionStatus.LEVEL_START);
        mHandler.post(mConnect);
        return START_STICKY;
    }

    public synchronized void unregisterDeviceStateReceiver() {
        if (mDeviceStateReceiver != null) {
            VpnStatus.removeByteCountListener(mDeviceStateReceiver);
            try {
                unregisterReceiver(mDeviceStateReceiver);
            } catch (IllegalArgumentException ignored) {
                // not registered
            }
        }
        mDeviceStateReceiver = null;
    }

    @Override
    public void onDestroy() {
        mManagement.stopVPN(false);
        super.onDestroy();
    }

    private void cancelSteps() {
        mHandler.removeCallbacks(mConnect);
        mHandler.removeCallbacks(mConnected);
        mHandler.removeCallbacks(mByteCount);
    }

    private class Management implements OpenVPNManagement {
        @Override
        public void pause(pauseReason reason) {
            synchronized (OpenVPNService.this) {
                if (!mRunning || mPaused) {
                    return;
                }
                mPaused = true;
                cancelSteps();
                VpnStatus.updateStateString("NONETWORK", "", 0, ConnectionStatus.LEVEL_NONETWORK);
            }
        }

        @Override
        public void resume() {
            synchronized (OpenVPNService.this) {
                if (!mRunning || !mPaused) {
                    return;
                }
                mPaused = false;
                VpnStatus.updateStateString("RECONNECTING", "", 0, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
                mHandler.post(mConnect);
            }
        }

        @Override
        public boolean stopVPN(boolean replaceConnection) {
            synchronized (OpenVPNService.this) {
                if (!mRunning) {
                    return false;
                }
                mRunning = false;
                mPaused = false;
                cancelSteps();
                unregisterDeviceStateReceiver();
                // The openvpn process is told to exit; it reports NOPROCESS once gone.
                VpnStatus.updateStateString("EXITING", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
                mHandler.postDelayed(mExited, EXIT_DELAY);
                return true;
            }
        }
    }
}
