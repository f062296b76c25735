/*
 * Wraps one deferred piece of work for a screen or callback as a Runnable: the constructor called
 * fixes both the owner and the job code, and run() switches on that code, casting owner back to
 * the type that constructor takes. Since only the constructors set the pair and both are final,
 * owner and job always match. The app-list job queries packages on whichever thread runs it and
 * posts only the list update to the UI thread.
 */
package app.connect;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import com.fenralin.free.R;
import com.fenralin.free.activity.ConnectResultActivity;
import com.fenralin.free.activity.ProxyAppActivity;
import com.fenralin.free.utils.MiscUtil;

import java.util.ArrayList;
import java.util.List;

import app.ads2.ConfigCallback;
import app.ads2.ReconnectHandler;
import app.startup.StringDecoder;
import app.widget.MessageDialog;

/**
 * One constructor per owner that creates it, and run() does that owner's job.
 * ConnectResultActivity: the rate-us prompt; ConnectResultActivity's ping subscriber
 * (SpeedTest.ResultHandler): the ping failed, clear the shown ping; ProxyAppActivity: list the
 * launchable apps (off the main thread) and show them; TipShowSubscriber: the connect tip closed,
 * it is not shown again; ReconnectHandler: re-bind the VPN service (VpnManager.reconnect);
 * ConfigCallback: check the running VPN (VpnManager.checkConnectionStatus). Further owners get their own constructor
 * and case.
 */
public final class OwnerJob implements Runnable {
    /**
     * Job codes; each one is set by exactly one constructor, chosen by the owner's type.
     */
    public static final int RATE_US = 0;
    public static final int PING_FAILED = 1;
    public static final int LOAD_APPS = 2;
    public static final int TIP_CLOSED = 3;
    public static final int RECONNECT = 4;
    public static final int CHECK_CONNECTION = 5;

    /**
     * Typed as Object so one class serves every owner; run() casts it back per job, which works
     * only because the constructor set owner and job together.
     */
    public final Object owner;
    public final int job;

    public OwnerJob(ConnectResultActivity activity) {
        owner = activity;
        job = RATE_US;
    }

    public OwnerJob(ConnectResultActivity.SpeedTest.ResultHandler handler) {
        owner = handler;
        job = PING_FAILED;
    }

    public OwnerJob(ReconnectHandler handler) {
        owner = handler;
        job = RECONNECT;
    }

    public OwnerJob(ConfigCallback callback) {
        owner = callback;
        job = CHECK_CONNECTION;
    }

    public OwnerJob(TipShowSubscriber subscriber) {
        owner = subscriber;
        job = TIP_CLOSED;
    }

    public OwnerJob(ProxyAppActivity activity) {
        owner = activity;
        job = LOAD_APPS;
    }

    @Override
    public void run() {
        // LOAD_APPS has no case of its own: it is the default branch, which treats owner as a
        // ProxyAppActivity.
        switch (job) {
            case RECONNECT:
                ((ReconnectHandler) owner).vpnManager.reconnect();
                break;
            case CHECK_CONNECTION:
                ((ConfigCallback) owner).owner.checkConnectionStatus();
                break;
            case TIP_CLOSED:
                // Marks the tip as shown through MiscUtil, under a key from StringDecoder.
                MiscUtil.setTipShown(StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            case RATE_US: {
                ConnectResultActivity activity = (ConnectResultActivity) owner;
                // A screen that is already finishing gets no prompt.
                if (activity.isFinishing()) return;
                MessageDialog.DialogBuilder builder = new MessageDialog.DialogBuilder(activity);
                builder.message(R.string.card_rate);
                builder.positiveText(android.R.string.ok);
                builder.negativeText(android.R.string.cancel);
                // OK dismisses and then calls MiscUtil.rateUs with this screen; Cancel only
                // dismisses.
                builder.listener = new MessageDialog.DialogButtonListener() {
                    @Override
                    public void onPositive(MessageDialog dialog) {
                        dialog.dismiss();
                        MiscUtil.rateUs(activity);
                    }

                    @Override
                    public void onNegative(MessageDialog dialog) {
                        dialog.dismiss();
                    }
                };
                builder.show();
                return;
            }
            case PING_FAILED: {
                // Walks from the ping handler through its parent test to the result screen that
                // holds the view.
                ConnectResultActivity activity = ((ConnectResultActivity.SpeedTest.ResultHandler) owner).parent.activity;
                TextView text = activity.flConnectResult.findViewById(R.id.tb);
                // If the result card has no view with id tb, nothing changes.
                if (text != null) {
                    text.setText("");
                }
                return;
            }
            default: {
                ProxyAppActivity activity = (ProxyAppActivity) owner;
                PackageManager pm = activity.getPackageManager();
                Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                List<ApplicationInfo> apps = new ArrayList<>();
                List<String> seen = new ArrayList<>();
                // Each launcher activity is one entry, so an app with two launcher icons comes
                // back twice; seen keeps only its first entry, and this app's own package is
                // skipped.
                for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
                    ApplicationInfo app = info.activityInfo.applicationInfo;
                    if (app.packageName.equals(activity.getPackageName()) || seen.contains(app.packageName)) continue;
                    seen.add(app.packageName);
                    apps.add(app);
                }
                // Progress bar and adapter are views, so their update is posted to the UI thread;
                // the lists are built in full before they are handed over.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.progressBar.setVisibility(View.GONE);
                        activity.adapter.setApps(pm, apps);
                        activity.adapter.onSelectionChanged();
                    }
                });
            }
        }
    }
}
