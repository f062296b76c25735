package app.ui.flow;

import com.fenralin.free.fragments.ServersFragment;

import app.ads2.RewardManager;

public final class ServersFragmentAction implements Runnable {
    public final ServersFragment fragment;
    public final boolean connected;
    public final int index;

    @Override
    public final void run() {
        switch (index) {
            default: {
                final ServersFragment fragment = this.fragment;
                final boolean connected = this.connected;
                final int n = ServersFragment.MODE_DEFAULT;
                fragment.s0();
                fragment.selectionListener.onServerChosen(null, connected);
                return;
            }
            case 0: {
                final ServersFragment fragment = this.fragment;
                final boolean connected = this.connected;
                final int defaultValue = ServersFragment.MODE_DEFAULT;
                if (fragment.G()) {
                    RewardManager.getInstance().saveLastShown();
                    fragment.activity.connectBest(connected);
                }
                return;
            }
        }
    }

    public ServersFragmentAction(final ServersFragment fragment, final boolean connected, final int n) {
        this.index = n;
        this.fragment = fragment;
        this.connected = connected;
    }
}
