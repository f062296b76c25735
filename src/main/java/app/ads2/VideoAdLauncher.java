package app.ads2;

import app.base.BaseActivity;
import app.common.ClientIdentity;

/** AdCallback under the name RewardManager starts the reward video with; it hands on to one. */
public class VideoAdLauncher implements ClientIdentity.Callback {
    public final AdCallback target;

    public VideoAdLauncher(RewardManager rewardManager, BaseActivity activity, Runnable firstAction, boolean enabled, Runnable secondAction, long timeoutSeconds, Runnable completeAction) {
        target = new AdCallback(rewardManager, activity, firstAction, enabled, secondAction, timeoutSeconds, completeAction);
    }

    @Override
    public void onReady(ClientIdentity identity) {
        target.onReady(identity);
    }
}
