/*
 * Keeps a list of granted time rewards and the usage charged against them, saves both through
 * AnalyticsLogger, and gates rewarded ads on daily counts and cooldowns. loadRewards reads and
 * validates the stored list on its first call, then on every call drops entries older than a day;
 * addReward, canClaim, getRemainingTime, consumeUsedTime and getCooldownSeconds all start with it.
 * Remaining time is the sum of recent reward durations minus usedMillis, plus any running interval
 * that began at resumedAt. The ad methods load one rewarded format, show it once loaded, switch to
 * the other format if loading fails, and on dismissal run the reward or dismiss callback. All
 * state sits in the singleton from getInstance, and many methods synchronize on it.
 */
package app.ads2;

import app.toast.ToastUtil;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.BaseRewardedAd;
import app.ads.RewardedAdUnit;
import app.ads.RewardedInterstitialUnit;
import app.ads.RewardedListener;
import app.base.BaseActivity;
import app.core.AdInitializer;
import app.analytics.AnalyticsLogger;
import app.dialog.RewardTimerDialog;
import app.helper.AdRequestCallback;
import app.startup.StringDecoder;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.fenralin.free.MainApplication;
import com.fenralin.free.R;
import com.fenralin.free.core.Reward;
import com.fenralin.free.core.RewardType;
import com.fenralin.free.utils.MiscUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class RewardManager {

    /**
     * Created on the first getInstance call; the gift and video helpers fetch it again through
     * getInstance rather than using this.
     */
    public static RewardManager instance;

    /**
     * Set once loadRewards has read the stored state; after that the in-memory list is the source
     * of truth and is only pruned, never reloaded.
     */
    public boolean loaded = false;
    /**
     * Sorted by rewardStamp after loading, and addReward appends newer stamps, so the oldest entry
     * is first and the newest is last. consumeUsedTime drains from the front, while canClaim and
     * getCooldownSeconds scan from the back to find the latest entry of a type.
     */
    public ArrayList<Reward> rewards = new ArrayList<>();
    /**
     * Milliseconds of usage not yet subtracted from the reward entries; saved with the list and
     * restored by loadRewards.
     */
    public long usedMillis = 0;
    /**
     * Wall-clock start of the current usage interval, or 0 when none is running. It is not saved,
     * and only consumeUsedTime sets it.
     */
    public long resumedAt = 0;

    public static Gson gson = new Gson();

    public static RewardManager getInstance() {
        if (instance == null)
            instance = new RewardManager();
        return instance;
    }

    /**
     * Writes the whole list as JSON plus usedMillis; addReward and consumeUsedTime call it after
     * each change. Entries dropped by loadRewards are saved only when one of these runs.
     */
    public final void saveRewards() {
        AnalyticsLogger.putString(StringDecoder.decode(new byte[]{},

                        new byte[]{}),

                gson.toJson(rewards));
        AnalyticsLogger.putLong(StringDecoder.decode(new byte[]{},

                        new byte[]{}),

                usedMillis);
    }

    public final void loadRewards() {

        // Reading and validating happen only on the first call; the pruning loop below runs on
        // every call.
        if (!loaded) {

            String rewardsKey = StringDecoder.decode(new byte[]{},

                    new byte[]{});

            boolean hasRewards;
            // The list is treated as present only when the MMKV store exists and the key is found
            // in the logger's cache or in MMKV; a null store yields an empty list.
            synchronized (AnalyticsLogger.class) {
                MMKV store = AnalyticsLogger.mmkv;
                hasRewards = store != null
                        && (AnalyticsLogger.cache.containsKey(rewardsKey) || AnalyticsLogger.mmkv.containsKey(rewardsKey));
            }

            if (!hasRewards) {
                rewards = new ArrayList<>();

            } else {

                String rewardStr = AnalyticsLogger.getString(StringDecoder.decode(new byte[]{},

                        new byte[]{}), "");
                try {
                    // The TypeToken keeps the generic element type, so Gson builds Reward objects
                    // rather than maps.
                    Type rewardListType = new TypeToken<ArrayList<Reward>>() {
                    }.getType();
                    rewards = (ArrayList<Reward>) gson.fromJson(rewardStr, rewardListType);
                    long now = System.currentTimeMillis();
                    boolean removeAll = false;
                    // One bad entry discards the whole list. For example, a rewardTime of 3 days
                    // (259,200,000 ms) exceeds 2 days (172,800,000 ms), and a stamp more than
                    // 300,000 ms in the future is also rejected.
                    for (Reward reward : rewards) {
                        if (reward.type == null || reward.rewardTime > (2 * MillisOneDay) ||
                                reward.rewardTime <= 0 || reward.rewardStamp > (now + 5 * 60_000L) ||
                                reward.rewardStamp <= 0) {
                            removeAll = true;
                            break;
                        }
                    }

                    if (removeAll) {
                        rewards = new ArrayList<>();
                    }
                } catch (Throwable e) {
                    rewards = new ArrayList<>();
                }

                // Stamps are compared in whole seconds, so two entries stamped at 10,500 ms and
                // 10,900 ms compare as equal (10 - 10 = 0).
                Collections.sort(rewards, new Comparator<Reward>() {
                    @Override
                    public int compare(Reward r1, Reward r2) {
                        return (int) (r1.rewardStamp / 1000 - r2.rewardStamp / 1000);
                    }
                });
            }

            // usedMillis is restored even when no list was stored, and defaults to 0.
            usedMillis = AnalyticsLogger.getLong(StringDecoder.decode(new byte[]{},

                    new byte[]{}), 0);
            loaded = true;
        }

        // Drops entries stamped more than one day ago: a stamp at now - 86,400,001 ms is removed,
        // while one exactly 86,400,000 ms old is kept.
        Iterator<Reward> iterator = rewards.iterator();
        long now = System.currentTimeMillis();
        while (iterator.hasNext()) {
            Reward reward = iterator.next();
            long gap = now - reward.rewardStamp;
            if (gap > MillisOneDay) {
                iterator.remove();
            }
        }
    }

    /**
     * The entry is stamped with the current time, so appending it keeps the list in stamp order.
     * It is saved at once.
     */
    public synchronized void addReward(RewardType type, long millis) {
        loadRewards();

        Reward reward = new Reward();
        reward.type = type;
        reward.rewardStamp = System.currentTimeMillis();
        reward.rewardTime = millis;

        rewards.add(reward);
        saveRewards();
    }

    /**
     * Counts entries of this type stamped within a day of currentTime in either direction, finds
     * the newest one, then applies the per-type limit. Any type without a case returns false.
     */
    public synchronized boolean canClaim(RewardType type, long currentTime) {
        loadRewards();

        int remainingTimes = 0;
        for (Reward reward : rewards) {
            // Both sides are divided down to whole seconds: a stamp 86,399,500 ms away gives
            // 86,399 < 86,400 and still counts.
            if (reward.type == type && (Math.abs(reward.rewardStamp - currentTime) / 1000 < MillisOneDay / 1000)) {
                remainingTimes += 1;
            }
        }

        long lastActionTime = 0;
        // When there is no entry of this type, lastActionTime stays 0, so the gap equals
        // currentTime and the spacing test passes.
        for (int i = rewards.size() - 1; i >= 0; i--) {
            if (rewards.get(i).type == type) {
                lastActionTime = rewards.get(i).rewardStamp;
                break;
            }
        }

        // Example for VIDEO: 4 entries today, the newest 6 minutes ago, gives 4 < 5 and 360,000 >
        // 300,000, so the claim is allowed. INTER allows 8 a day spaced over 60 s; GIFT allows one
        // a day spaced over 24 h.
        switch (type) {
            case INTER:
                return remainingTimes < 8 && currentTime - lastActionTime > 60_000L;
            case GIFT:
                return remainingTimes < 1 && currentTime - lastActionTime > MillisOneDay;
            case VIDEO:
                return remainingTimes < 5 && currentTime - lastActionTime > 60_000 * 5;
        }
        return false;
    }

    /**
     * An entry counts while its stamp plus one day is at or after a moving threshold, and the
     * threshold moves forward by each counted duration. Example: entry A stamped now-23h worth 2h,
     * entry B stamped now-1h worth 1h. A expires at now+1h >= now, so it counts and the threshold
     * becomes now+2h. B expires at now+23h >= now+2h, so it counts too, for a total of 3h.
     */
    public long getRemainingTime() {
        long remainingTime = 0;
        synchronized (this) {
            loadRewards();
            long millis = System.currentTimeMillis();
            for (Reward reward : rewards) {
                if (reward.rewardStamp + MillisOneDay >= millis) {
                    remainingTime += reward.rewardTime;
                    millis += reward.rewardTime;
                }
            }

            // Used time includes the running interval, and the result never drops below 0.
            // Example: 3h earned, usedMillis of 30 min and resumedAt 10 min ago give 3h - 40 min =
            // 2h20m.
            synchronized (this) {
                long usedTime;
                if (resumedAt != 0) {
                    long now = System.currentTimeMillis();
                    usedTime = usedMillis + (now - resumedAt);
                } else {
                    usedTime = usedMillis;
                }

                if (remainingTime < usedTime) {
                    return 0L;
                } else {
                    return remainingTime - usedTime;
                }
            }
        }
    }

    /**
     * Adds the time elapsed since resumedAt to usedMillis, restarts the interval at now, then
     * subtracts usedMillis from entries oldest first. On the first call resumedAt is 0, so it is
     * set to now and adds nothing.
     */
    public synchronized void consumeUsedTime() {
        loadRewards();

        if (resumedAt == 0) {
            resumedAt = System.currentTimeMillis();
        }

        long now = System.currentTimeMillis();
        usedMillis += now - resumedAt;
        resumedAt = now;

        // Example: usedMillis of 90 min against entries of 60 and 120 min. The first drops to 0
        // leaving 30 min, and the second becomes 90 min. Entries drained to 0 stay until pruned,
        // and usage beyond every entry remains in usedMillis and is saved.
        for (int i = 0; i < rewards.size(); i++) {
            Reward reward = rewards.get(i);
            if (reward.rewardTime > usedMillis) {
                reward.rewardTime -= usedMillis;
                usedMillis = 0;
                break;
            } else {
                usedMillis -= reward.rewardTime;
                reward.rewardTime = 0;
            }
        }

        saveRewards();
    }

    /**
     * Returns the seconds left before the newest entry of this type is old enough: 60 s for INTER,
     * 24 h for GIFT, 5 min for VIDEO. Example: a VIDEO entry 200 s old gives (300,000 - 200,000) /
     * 1000 = 100. This checks spacing only; the daily count is checked in canClaim.
     */
    public synchronized long getCooldownSeconds(RewardType type) {
        if (type == null) return 0L;
        loadRewards();

        long lastActionTime = 0;
        for (int i = rewards.size() - 1; i >= 0; i--) {
            if (rewards.get(i).type == type) {
                lastActionTime = rewards.get(i).rewardStamp;
                break;
            }
        }

        long now = System.currentTimeMillis();
        switch (type) {
            case INTER:
                if (now - lastActionTime <= 60_000L) {
                    return (60_000L - (now - lastActionTime)) / 1000;
                }
                return 0L;
            case GIFT:
                if (now - lastActionTime <= (24 * 60 * 60 * 1000L)) {
                    return ((24 * 60 * 60 * 1000L) - (now - lastActionTime)) / 1000;
                }
                return 0L;
            case VIDEO:
                if (now - lastActionTime <= (5 * 60) * 1000L) {
                    return (((5 * 60) * 1000L) - (now - lastActionTime)) / 1000;
                }
                return 0L;
            default:
                return 0L;
        }
    }

    /**
     * Paid users run the action at once. Others with more than a minute left also run it at once.
     * With a minute or less left, the action runs only if a one-hour gift can be claimed and
     * granted; otherwise the timer dialog is shown and the action is dropped.
     */
    public synchronized void runWithGiftCheck(BaseActivity activity, Runnable runnable) {
        if (MiscUtil.isPaid(activity)) {
            if (activity.isFinishing()) return;
            runnable.run();
            return;
        }

        long remainingTime = getInstance().getRemainingTime();
        if (remainingTime <= 60_000L) {
            if (!getInstance().canClaim(RewardType.GIFT, System.currentTimeMillis())) {
                // No gift can be claimed now: show the reward timer dialog instead
                DialogCloseListener closeListener = new DialogCloseListener(this, activity);
                NoOpDialogCallback callback = NoOpDialogCallback.INSTANCE;
                RewardTimerDialog dialog = new RewardTimerDialog();
                dialog.closeListener = closeListener;
                dialog.callback = callback;
                dialog.setArguments(new Bundle());
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Container id 0 adds the dialog fragment without placing it in a layout
                // container.
                transaction.add(0, dialog, tag);
                transaction.commit();
                return;
            }

            // Grants 3,600,000 ms, after which the action below runs.
            getInstance().addReward(RewardType.GIFT, 60 * 60_000L);
        }

        runnable.run();
    }

    /**
     * True when the stored timestamp is at most 3,600,000 ms old. With nothing stored, the default
     * 0 makes the difference the whole current time, so it returns false.
     */
    public boolean wasRecentlyShown() {
        long lastShownTimestamp = AnalyticsLogger.getLong(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                0L
        );
        long currentTimestamp = System.currentTimeMillis();
        return (currentTimestamp - lastShownTimestamp) <= 3600000L;
    }

    /**
     * Stores the current time under the key that wasRecentlyShown reads; runAfterAd calls it.
     */
    public void saveLastShown() {
        AnalyticsLogger.putLong(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                System.currentTimeMillis()
        );
    }

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private static final long MillisOneDay = 24 * 60 * 60 * 1000L;

    /**
     * Adds a VIDEO entry worth 7,200,000 ms; both ad listeners call it after a rewarded dismissal
     * when dismissConn is true.
     */
    public synchronized void grantVideoTime() {
        addReward(RewardType.VIDEO, 2 * 60 * 60 * 1000L);
    }

    /**
     * During the VIDEO cooldown it returns without feedback. If a claim is allowed, it sets the
     * application ad cooldown to 120,000 ms and starts ad setup with a launcher holding the
     * callback and both toast runnables; otherwise it shows a short toast.
     */
    public void consumeVideoOrInvite(BaseActivity activity) {
        boolean inCooldown = getInstance().getCooldownSeconds(RewardType.VIDEO) > 0;
        if (inCooldown) {
            return;
        }

        boolean canClaim = getInstance().canClaim(RewardType.VIDEO, System.currentTimeMillis());
        if (canClaim) {
            RewardManager manager = getInstance();
            synchronized (manager) {
                MainApplication.setAdCooldown(120000L);
                AdRequestCallback requestCallback = new AdRequestCallback(manager, activity);
                ToastRunnable firstToast = new ToastRunnable(activity, 0);
                ToastRunnable secondToast = new ToastRunnable(activity, 1);
                AdInitializer.initialize(activity,
                        new VideoAdLauncher(manager, activity, requestCallback, true, secondToast, 90L, firstToast));
            }
        } else {
            ToastUtil.make(activity, activity.getString(R.string.ju), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Both factories build a fresh ad object on each call, each from its own decoded string.
     */
    public BaseRewardedAd createRewardedAd() {
        String r1 = StringDecoder.decode(new byte[]{},

                new byte[]{});
        return new RewardedAdUnit(r1);
    }

    public BaseRewardedAd createRewardedInterstitialAd() {
        String r1 = StringDecoder.decode(new byte[]{},

                new byte[]{});
        return new RewardedInterstitialUnit(r1);
    }

    public synchronized void showRewardedAd(BaseActivity activity,
                                            boolean dismissConn,
                                            Runnable onReward,
                                            Runnable onClosed,
                                            Runnable onDismissed) {
        // The loading indicator is hidden by onLoaded or onShowFailed; onLoadFailed leaves it
        // shown while the fallback ad loads.
        activity.showLoading(activity.getString(R.string.mb),
                activity.getString(R.string.fl));


        // elapsedRealtime is monotonic, so the logged latencies are not affected by changes to the
        // wall clock.
        final long startTime1 = SystemClock.elapsedRealtime();
        BaseRewardedAd rewardedAd = createRewardedAd();
        // Loading starts before the listener is attached; the listener is set at the end of this
        // method under a lock on the ad object.
        rewardedAd.loadAd(activity, null);
        RewardedListener listener = new RewardedListener() {

            // Set by onRewarded and read in onDismissed to choose between the reward callback and
            // the dismiss callback.
            public boolean rewarded = false;

            @Override
            public void onLoaded() {
                long timeUsed = SystemClock.elapsedRealtime() - startTime1;
                MiscUtil.logFAEvent(
                        StringDecoder.decode(new byte[]{},

                                new byte[]{}),

                        StringDecoder.decode(new byte[]{},

                                new byte[]{}),

                        timeUsed);

                // The latency event is logged before the finishing check, so it is recorded even
                // when the screen is closing.
                if (activity.isFinishing()) return;
                activity.hideLoading();
                rewardedAd.showAd(activity);
            }

            @Override
            public void onLoadFailed(Object adError) {
                long timeUsed = SystemClock.elapsedRealtime() - startTime1;
                MiscUtil.logFAEvent(
                        StringDecoder.decode(new byte[]{},

                                new byte[]{}),

                        StringDecoder.decode(new byte[]{},

                                new byte[]{}),

                        timeUsed);

                if (activity.isFinishing()) return;

                // Fall back to a rewarded interstitial ad
                RewardManager manager = RewardManager.this;
                // Copies of the captured values are passed to the fallback callback, which takes
                // over loading, showing and the callbacks for the interstitial.
                long startTime2 = startTime1;
                BaseActivity activityRef = activity;
                boolean dismissConnRef = dismissConn;
                Runnable onRewardRef = onReward;
                Runnable onClosedRef = onClosed;
                Runnable onDismissedRef = onDismissed;

                synchronized (manager) {
                    BaseRewardedAd interAd = manager.createRewardedInterstitialAd();
                    interAd.loadAd(activityRef, null);
                    RewardedAdCallback listener2 = new RewardedAdCallback(manager, startTime2,
                            activityRef, interAd, onClosedRef, onRewardRef, dismissConnRef, onDismissedRef);
                    synchronized (interAd) {
                        interAd.listener = listener2;
                    }
                }
            }

            @Override
            public void onShowFailed(Object adError) {
                if (activity.isFinishing()) return;
                activity.hideLoading();

                // When the video fails to show, onDismissed runs; the interstitial flow runs
                // onClosed in this case instead.
                Runnable attachRunnable = onDismissed;
                if (attachRunnable != null) {
                    attachRunnable.run();
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                rewarded = true;
            }

            @Override
            public void onDismissed() {
                // If the screen is closing, only the event is logged and no callback runs.
                if (activity.isFinishing()) {
                    MiscUtil.logFAEvent(
                            StringDecoder.decode(new byte[]{},

                                    new byte[]{}),

                            StringDecoder.decode(new byte[]{},

                                    new byte[]{}),

                            SystemClock.elapsedRealtime() - startTime1);
                    return;
                }
                Runnable runnable;
                if (rewarded) {
                    MiscUtil.logFAEvent(
                            StringDecoder.decode(new byte[]{},

                                    new byte[]{}),

                            StringDecoder.decode(new byte[]{},

                                    new byte[]{}),

                            SystemClock.elapsedRealtime() - startTime1);
                    // A rewarded view with a null onReward returns before grantVideoTime, so no
                    // time is granted.
                    if (onReward == null) {
                        return;
                    }

                    // dismissConn decides whether watching earns two hours of VIDEO time before
                    // onReward runs.
                    if (dismissConn) {
                        grantVideoTime();
                    }
                    runnable = onReward;
                } else {
                    MiscUtil.logFAEvent(
                            StringDecoder.decode(new byte[]{},

                                    new byte[]{}),

                            StringDecoder.decode(new byte[]{},

                                    new byte[]{}),

                            SystemClock.elapsedRealtime() - startTime1);
                    // An unrewarded dismissal runs onDismissed, if one was given.
                    runnable = onDismissed;
                    if (runnable == null) {
                        return;
                    }
                }
                runnable.run();
            }

            @Override
            public void onShown() {
            }
        };

        synchronized (rewardedAd) {
            rewardedAd.listener = listener;
        }
    }

    /**
     * Mirrors showRewardedAd with the formats swapped: the interstitial is tried first and the
     * video is the fallback. It also calls show instead of showAd, and runs onClosed when showing
     * fails.
     */
    public synchronized void showRewardedInterstitialAd(BaseActivity activity,
                                                        boolean dismissConn,
                                                        Runnable onReward,
                                                        Runnable onClosed,
                                                        Runnable onDismissed) {
        activity.showLoading(activity.getString(R.string.mb), activity.getString(R.string.fl));
        final long startTime1 = SystemClock.elapsedRealtime();
        BaseRewardedAd rewardedAd = createRewardedInterstitialAd();
        rewardedAd.loadAd(activity, null);
        RewardedListener listener = new RewardedListener() {

            public boolean rewarded = false;

            @Override
            public void onLoaded() {
                long timeUsed = SystemClock.elapsedRealtime() - startTime1;
                MiscUtil.logFAEvent(
                        StringDecoder.decode(new byte[]{},

                                new byte[]{}),

                        StringDecoder.decode(new byte[]{},

                                new byte[]{}),

                        timeUsed);

                if (activity.isFinishing()) return;
                activity.hideLoading();
                rewardedAd.show(activity);
            }

            @Override
            public void onLoadFailed(Object error) {
                long timeUsed = SystemClock.elapsedRealtime() - startTime1;
                MiscUtil.logFAEvent(
                        StringDecoder.decode(new byte[]{},

                                new byte[]{}),

                        StringDecoder.decode(new byte[]{},

                                new byte[]{}),

                        timeUsed);

                if (activity.isFinishing()) return;

                // Fall back to a rewarded video ad
                RewardManager manager = RewardManager.this;
                long startTime2 = startTime1;
                BaseActivity activityRef = activity;
                boolean dismissConnRef = dismissConn;
                Runnable onRewardRef = onReward;
                Runnable onClosedRef = onClosed;
                Runnable onDismissedRef = onDismissed;

                synchronized (manager) {
                    BaseRewardedAd videoAd = manager.createRewardedAd();
                    videoAd.loadAd(activityRef, null);
                    RewardedAdCallback listener2 = new RewardedAdCallback(manager, startTime2,
                            activityRef, videoAd, onClosedRef, onRewardRef, dismissConnRef, onDismissedRef);
                    synchronized (videoAd) {
                        videoAd.listener = listener2;
                    }
                }
            }

            @Override
            public void onShowFailed(Object error) {
                if (activity.isFinishing()) return;
                activity.hideLoading();

                Runnable attachRunnable = onClosed;
                if (attachRunnable != null) {
                    attachRunnable.run();
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                rewarded = true;
            }

            @Override
            public void onDismissed() {
                if (activity.isFinishing()) {
                    MiscUtil.logFAEvent(
                            StringDecoder.decode(new byte[]{},

                                    new byte[]{}),

                            StringDecoder.decode(new byte[]{},

                                    new byte[]{}),

                            SystemClock.elapsedRealtime() - startTime1);
                    return;
                }
                if (rewarded) {
                    long timeUsed2 = SystemClock.elapsedRealtime() - startTime1;
                    MiscUtil.logFAEvent(
                            StringDecoder.decode(new byte[]{},

                                    new byte[]{}),

                            StringDecoder.decode(new byte[]{},

                                    new byte[]{}),

                            timeUsed2);
                    if (onReward == null) {
                        return;
                    }

                    // This is the same grant as in the video flow: dismissConn adds 7,200,000 ms
                    // of VIDEO time before onReward.
                    if (dismissConn) {
                        grantVideoTime();
                    }
                    onReward.run();
                } else {
                    long timeUsed2 = SystemClock.elapsedRealtime() - startTime1;
                    MiscUtil.logFAEvent(
                            StringDecoder.decode(new byte[]{},

                                    new byte[]{}),

                            StringDecoder.decode(new byte[]{},

                                    new byte[]{}),

                            timeUsed2);
                    if (onDismissed == null) {
                        return;
                    }

                    onDismissed.run();
                }
            }

            @Override
            public void onShown() {

            }
        };

        synchronized (rewardedAd) {
            rewardedAd.listener = listener;
        }
    }

    /**
     * Adds one hour when a gift would be claimable at the moment the current time runs out.
     * Example: with 30 min left and the last gift 23h45m ago, the check time is 24h15m after that
     * gift. The daily count is therefore 0 and the 24h spacing has passed, so the result is 1h30m.
     */
    public synchronized long getTotalRemainingTime() {
        long remainingTime = getRemainingTime();

        long now = System.currentTimeMillis();
        if (canClaim(RewardType.GIFT, now + remainingTime)) {
            remainingTime += 1000L * 60 * 60;
        }

        return remainingTime;
    }

    /** Callers' names: showVideo is consumeVideoOrInvite, runAfterCheck is runWithGiftCheck,
     *  showRewardDialog is showRewardedAd, isRewarded is wasRecentlyShown (a reward within the hour). */
    public void showVideo(BaseActivity activity) {
        consumeVideoOrInvite(activity);
    }

    public void runAfterCheck(BaseActivity activity, Runnable runnable) {
        runWithGiftCheck(activity, runnable);
    }

    public void showRewardDialog(BaseActivity activity, boolean dismissConn, Runnable onReward, Runnable onClosed, Runnable onDismissed) {
        showRewardedAd(activity, dismissConn, onReward, onClosed, onDismissed);
    }

    public boolean isRewarded() {
        return wasRecentlyShown();
    }

    /** After a rewarded ad was watched: the hour starts now, then the action runs. */
    public void runAfterAd(BaseActivity activity, Runnable runnable) {
        // The timestamp is saved before the finishing check, so the hour starts even when the
        // action is skipped for a closing screen.
        saveLastShown();
        if (activity.isFinishing()) return;
        runnable.run();
    }
}
