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
        ServersFragment.hideLoading(fragment);
        fragment.handleNoAd();
    }

    @Override
    public void onNext(Object o) {
        Boolean locked = (Boolean) o;

        ServersFragment.hideLoading(fragment);
        if (locked) {
            fragment.rewardedAd.show(fragment.getActivity());
        } else {
            fragment.handleNoAd();
        }
    }
}
