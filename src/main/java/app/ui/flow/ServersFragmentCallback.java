/*
 * Observer for a boolean check made before showing a rewarded ad from ServersFragment. Every
 * outcome first hides the activity's loading indicator.
 */
package app.ui.flow;

import com.fenralin.free.fragments.ServersFragment;

import app.ads2.SimpleObserver;

public class ServersFragmentCallback extends SimpleObserver {
    public final ServersFragment fragment;

    public ServersFragmentCallback(ServersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable t) {
        fragment.activity.hideLoading();
        fragment.activity.onRewardMissed();
    }

    @Override
    public void onNext(Object o) {
        Boolean locked = (Boolean) o;

        fragment.activity.hideLoading();
        // true shows the fragment's rewarded ad; false, or an error, counts as a missed reward.
        if (locked) {
            fragment.rewardedAd.show(fragment.getActivity());
        } else {
            fragment.activity.onRewardMissed();
        }
    }
}
