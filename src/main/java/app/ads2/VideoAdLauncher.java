/*
 * Hands a ready ClientIdentity to AdRewardRunnable on the UI thread.
 */
package app.ads2;

import java.util.Objects;

import app.base.BaseActivity;
import app.common.ClientIdentity;

public final class VideoAdLauncher implements ClientIdentity.Callback {

    public final RewardManager rewardManager;

    public final BaseActivity activity;

    public final Runnable firstAction;

    public final boolean enabled;

    public final Runnable secondAction;

    public final long timeoutSeconds;

    public final Runnable completeAction;

    /**
     * The values are stored unchanged and passed on in the same order to AdRewardRunnable.
     */
    public VideoAdLauncher(RewardManager rewardManager, BaseActivity baseActivity, Runnable firstAction, boolean enabled, Runnable secondAction, long timeoutSeconds, Runnable completeAction) {
        this.rewardManager = rewardManager;
        this.activity = baseActivity;
        this.firstAction = firstAction;
        this.enabled = enabled;
        this.secondAction = secondAction;
        this.timeoutSeconds = timeoutSeconds;
        this.completeAction = completeAction;
    }

    @Override
    public final void onReady(ClientIdentity identity) {
        // Throws NullPointerException here, on the callback's thread, if rewardManager is null,
        // before anything is posted.
        Objects.requireNonNull(rewardManager);
        // The work is posted through runOnUiThread because the callback can arrive on another
        // thread; it runs at once if already on the UI thread.
        activity.runOnUiThread(new AdRewardRunnable(rewardManager, activity, identity, firstAction,
                enabled, secondAction, timeoutSeconds, completeAction));
    }
}
