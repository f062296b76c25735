package app.ads2;

import java.util.Objects;

import app.common.ClientIdentity;
import app.base.BaseActivity;

public final class AdCallback implements ClientIdentity.Callback {

    public final RewardManager rewardManager;

    public final BaseActivity activity;

    public final Runnable firstAction;

    public final boolean enabled;

    public final Runnable secondAction;

    public final long timeoutSeconds;

    public final Runnable completeAction;

    public AdCallback(RewardManager rewardManager, BaseActivity baseActivity, Runnable firstAction, boolean enabled, Runnable secondAction, long timeoutSeconds, Runnable completeAction) {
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
        RewardManager rewardManager = this.rewardManager;
        BaseActivity baseActivity = this.activity;
        Runnable firstAction = this.firstAction;
        boolean enabled = this.enabled;
        Runnable secondAction = this.secondAction;
        long timeoutSeconds = this.timeoutSeconds;
        Runnable completeAction = this.completeAction;
        Objects.requireNonNull(rewardManager);
        baseActivity.runOnUiThread(new AdRewardRunnable(rewardManager, baseActivity, identity, firstAction,
                enabled, secondAction, timeoutSeconds, completeAction));
    }
}
