/*
 * Static helpers shared across screens: paid-state checks read from PurchaseManager, number and
 * time formatting, weighted random picks, one-time tip flags and the rate-prompt counter kept
 * through AnalyticsLogger, and intents for sharing, rating, buying VIP and the privacy page.
 * Intents aimed at outside apps go through startSafely, which turns a missing handler into a
 * toast. Background work goes to one cached thread pool that every caller of execute shares.
 */
package com.fenralin.free.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fenralin.free.R;
import com.fenralin.free.activity.PayActivity;
import com.fenralin.free.activity.WebActivity;
import com.fenralin.free.core.PurchaseManager;
import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.analytics.AnalyticsLogger;
import app.ads2.VpnManager;
import app.startup.StringDecoder;
import app.widget.MessageDialog;

public final class MiscUtil {
    private static final String TAG = "FA";
    private static final String KEY_RATED = "rated";
    private static final String KEY_RATE_PROMPTS = "rate_prompts";
    /**
     * Cached pool: threads are created as tasks arrive and reused while idle, so execute never
     * queues behind a fixed thread count.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Random random = new Random();

    public enum SpeedType {SLOW, NORMAL, FAST}

    /** Logs an analytics event with alternating key/value parameters, or one Bundle of them. */
    public static void logFAEvent(String event, Object... params) {
        Bundle bundle = new Bundle();
        // A single Bundle argument is taken as the whole parameter set. Otherwise arguments are
        // read in pairs, and a trailing odd value is dropped because the loop needs i + 1 in
        // range: ("a", 1, "b") logs only a=1.
        if (params.length == 1 && params[0] instanceof Bundle) {
            bundle = (Bundle) params[0];
        } else {
            for (int i = 0; i + 1 < params.length; i += 2) {
                bundle.putString(String.valueOf(params[i]), String.valueOf(params[i + 1]));
            }
        }
        // The event is only written to logcat under the FA tag.
        Log.i(TAG, event + " " + bundle);
    }

    public static boolean isPaid(Context context) {
        return PurchaseManager.getInstance(context).getPurchaseState() == PurchaseManager.PurchaseState.PAID;
    }

    public static boolean isNotPaid(Context context) {
        return !isPaid(context);
    }

    /** Paid users see no ads. */
    public static boolean isNoAD(Context context) {
        // isNoAD and getVipType both reduce to the same PAID check.
        return isPaid(context);
    }

    public static int getVipType(Context context) {
        return isPaid(context) ? 1 : 0;
    }

    /** A paid user sees the real value on a VIP server; anyone else sees it half again as slow. */
    public static long getVipFakeSpeed(boolean realPaid, long value) {
        // Integer math: 200 becomes 300, 1 stays 1, and 0 stays 0, so a missing reading still
        // reads as none.
        return realPaid ? value : value * 3 / 2;
    }

    public static boolean isCurrentVpnVipServer() {
        return VpnManager.getServerManager().isVipConnected();
    }

    /** Rates a latency in ms. */
    public static SpeedType checkSpeedType(long speed) {
        // The bounds are exclusive: 299 is FAST, 300 and 999 are NORMAL, 1000 is SLOW.
        if (speed < 300) return SpeedType.FAST;
        if (speed < 1000) return SpeedType.NORMAL;
        return SpeedType.SLOW;
    }

    /** "1:02:03" for an hour or more, else "02:03". */
    public static String getShortTimeText(long seconds) {
        // For 3723 s, h=1, m=2 and s=3, giving "1:02:03"; 125 s gives "02:05".
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String humanReadableByteCountOld(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // exp is the highest power of unit the value reaches. For 1536 bytes with si false, exp is
        // 1 and the prefix is "Ki", giving "1.5 KiB"; the SI path uses a lowercase "k".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /** Picks an index with probability proportional to its weight; 0 when there is none to pick. */
    public static int randomChoose(int[] weights) {
        // With weights {1, 3}, total is 4 and r is 0..3. r=0 goes below zero at index 0, and
        // r=1..3 at index 1, so index 1 is picked three times in four. An empty or all-zero array
        // returns 0.
        int total = 0;
        for (int w : weights) total += w;
        if (total <= 0) return 0;
        int r = random.nextInt(total);
        for (int i = 0; i < weights.length; i++) {
            r -= weights[i];
            if (r < 0) return i;
        }
        return 0;
    }

    /** Read under the key the privacy prompt clears (ButtonClickListener). */
    public static boolean isFirstEnter() {
        // Defaults to true while no value is stored under the key.
        return AnalyticsLogger.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    public static boolean isTipShown(String key) {
        // Pairs with setTipShown, which marks the same key; an unmarked key reads false.
        return AnalyticsLogger.getBoolean(key, false);
    }

    public static void setTipShown(String key) {
        AnalyticsLogger.mark(key);
    }

    public static void showSimpleTip(Activity activity, View anchor, String text, Runnable onClosed) {
        // With no anchor view or a finishing activity, no snackbar appears and onClosed is never
        // run.
        if (anchor == null || activity.isFinishing()) return;
        Snackbar snackbar = Snackbar.make(anchor, text, Snackbar.LENGTH_LONG);
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar bar, int event) {
                // onDismissed fires for every dismissal cause, timeout or swipe alike, so onClosed
                // marks the end of the tip in each case.
                if (onClosed != null) onClosed.run();
            }
        });
        snackbar.show();
    }

    public static void handleDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void startVipActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PayActivity.class));
    }

    public static void showBuyVip(Activity activity, String title, String message) {
        MessageDialog.DialogBuilder builder = new MessageDialog.DialogBuilder(activity);
        builder.title = title;
        builder.message = message;
        builder.positiveText(R.string.buy_vip);
        builder.negativeText(android.R.string.cancel);
        builder.listener = new MessageDialog.DialogButtonListener() {
            @Override
            public void onPositive(MessageDialog dialog) {
                dialog.dismiss();
                startVipActivity(activity);
            }
        };
        builder.show();
    }

    public static void tellFriend(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The store link fills the placeholder in share_text, and the chooser lets the user pick
        // the sending app.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text, storeUri(activity)));
        startSafely(activity, Intent.createChooser(intent, activity.getString(R.string.share_title)));
    }

    public static boolean isRated() {
        return AnalyticsLogger.getBoolean(KEY_RATED, false);
    }

    /** Asks on every third result page until the user has rated. */
    public static boolean shouldRateUs() {
        // The counter rises and is stored on every call, rated or not. Calls 3, 6 and 9 return
        // true until rateUs marks KEY_RATED.
        long prompts = AnalyticsLogger.getLong(KEY_RATE_PROMPTS, 0) + 1;
        AnalyticsLogger.putLong(KEY_RATE_PROMPTS, prompts);
        return !isRated() && prompts % 3 == 0;
    }

    public static void rateUs(Activity activity) {
        // The flag is marked before the store opens, so later prompts stop even when no store app
        // is found and only the toast shows.
        AnalyticsLogger.mark(KEY_RATED);
        startSafely(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(storeUri(activity))));
    }

    public static void openPrivacyPolicy(Context context) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getString(R.string.privacy_url));
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no network; a missing ConnectivityManager is
        // treated the same way and yields false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    private static String storeUri(Context context) {
        // The link is built from the running package name, so it opens this app's own store page.
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    private static void startSafely(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.no_app_found, Toast.LENGTH_SHORT).show();
        }
    }
}
