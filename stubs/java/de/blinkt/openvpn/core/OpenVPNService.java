// Stand-in for ics-openvpn's de.blinkt.openvpn.core.OpenVPNService (the OpenVPN engine and its native
// openvpn process are not available here). Started with a profile UUID and the auth extras, it loads
// the profile from ProfileManager and reports the states an engine reports through VpnStatus:
// VPN_GENERATE_CONFIG and AUTH while connecting, then CONNECTED, or AUTH_FAILED when the profile
// asks for a password and none was given, or NOPROCESS when the profile cannot be loaded. While up it
// reports the device's traffic since the tunnel came up as byte counts every two seconds. Bound, it
// returns the IOpenVPNServiceInternal binder whose stopVPN ends the VPN and reports EXITING. Half a
// second (main-looper time) after EXITING or AUTH_FAILED its process has exited: NOPROCESS, unless a
// new start came first. Each state is also shown in the status notification, through the app's
// NotificationHelper. Given a "duration" (seconds of free time; 0: no limit), it ends the VPN that long
// after it came up and posts the app's RewardExpiredEvent.
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.net.TrafficStats;
import android.net.VpnService;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import app.events.RewardExpiredEvent;
import app.notification.NotificationHelper;
import de.blinkt.openvpn.VpnProfile;

import org.greenrobot.eventbus.EventBus;

public class OpenVPNService extends VpnService {
    private static final long BYTECOUNT_INTERVAL = 2000;
    private static final long EXIT_DELAY = 500;
    private static final String NOTIFICATION_CHANNEL = "openvpn_bg";
    /** The action of the intent that binds the service for its control binder. */
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";

    public DeviceStateReceiver mDeviceStateReceiver;
    public OpenVPNManagement mManagement = new Management();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private NotificationHelper mNotification;
    private VpnProfile mProfile;
    private String mPassword;
    private long mDuration;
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
                report("AUTH", "", ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED);
                if (mProfile.isUserPWAuth() && TextUtils.isEmpty(mPassword)) {
                    // The server refuses the login and the openvpn process exits.
                    mRunning = false;
                    VpnStatus.logError("AUTH: Received control message: AUTH_FAILED");
                    report("AUTH_FAILED", "", ConnectionStatus.LEVEL_AUTH_FAILED);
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
                report("CONNECTED", "SUCCESS," + mProfile.mServerName, ConnectionStatus.LEVEL_CONNECTED);
                mHandler.postDelayed(mByteCount, BYTECOUNT_INTERVAL);
                if (mDuration > 0) {
                    mHandler.postDelayed(mExpired, mDuration * 1000);
                }
            }
        }
    };

    private final Runnable mExpired = new Runnable() {
        @Override
        public void run() {
            if (mManagement.stopVPN(false)) {
                EventBus.getDefault().post(new RewardExpiredEvent());
            }
        }
    };

    private final Runnable mExited = new Runnable() {
        @Override
        public void run() {
            synchronized (OpenVPNService.this) {
                if (!mRunning) {
                    report("NOPROCESS", "No process running.", ConnectionStatus.LEVEL_NOTCONNECTED);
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
    public void onCreate() {
        super.onCreate();
        mNotification = new NotificationHelper(this);
    }

    /** Reports a state through VpnStatus and shows it in the status notification. */
    private void report(String state, String msg, ConnectionStatus level) {
        VpnStatus.updateStateString(state, msg, 0, level);
        mNotification.showNotification("", msg, null, NOTIFICATION_CHANNEL, level, null);
    }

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
            report("NOPROCESS", "No process running.", ConnectionStatus.LEVEL_NOTCONNECTED);
            return START_NOT_STICKY;
        }
        mProfile = profile;
        mPassword = intent.getStringExtra("password");
        mDuration = intent.getLongExtra("duration", 0);
        mRunning = true;
        ProfileManager.setConnectedVpnProfile(this, profile);
        VpnStatus.setConnectedVPN(profile.getUUID().toString());
        report("VPN_GENERATE_CONFIG", "", ConnectionStatus.LEVEL_START);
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
        mHandler.removeCallbacks(mExpired);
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
                report("NONETWORK", "", ConnectionStatus.LEVEL_NONETWORK);
            }
        }

        @Override
        public void resume() {
            synchronized (OpenVPNService.this) {
                if (!mRunning || !mPaused) {
                    return;
                }
                mPaused = false;
                report("RECONNECTING", "", ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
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
                // The openvpn process is told to exit; it reports NOPROCESS once gone (queued before
                // EXITING is reported, so whoever sees EXITING finds the exit already on its way).
                mHandler.postDelayed(mExited, EXIT_DELAY);
                report("EXITING", "", ConnectionStatus.LEVEL_NOTCONNECTED);
                return true;
            }
        }
    }
}
