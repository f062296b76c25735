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
                fragment.dismiss();
                fragment.selectionListener.onSelect(null, connected);
                return;
            }
            case 0: {
                final ServersFragment fragment = this.fragment;
                final boolean connected = this.connected;
                final int defaultValue = ServersFragment.MODE_DEFAULT;
                if (fragment.isAdded()) {
                    RewardManager.getInstance().saveLastShown();
                    fragment.applyReward(connected);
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
