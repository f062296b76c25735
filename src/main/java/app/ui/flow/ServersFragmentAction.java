/*
 * Runnable that carries out one of two ServersFragment actions, chosen by index, and passes the
 * connected flag on. Index 0 acts only while the fragment is added: it records a reward show time
 * and asks the activity to connect to the best server. Any other index dismisses the fragment and
 * reports no chosen server to its selection listener.
 */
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
                // The fragment is dismissed before the listener is called, so the listener runs
                // while the fragment is already closing.
                fragment.dismiss();
                fragment.selectionListener.onServerChosen(null, connected);
                return;
            }
            case 0: {
                if (fragment.isAdded()) {
                    // Storing the time first makes later wasRecentlyShown() checks see a recent
                    // reward.
                    RewardManager.getInstance().saveLastShown();
                    fragment.activity.connectBest(connected);
                }
                return;
            }
        }
    }

    public ServersFragmentAction(final ServersFragment fragment, final boolean connected, final int index) {
        this.index = index;
        this.fragment = fragment;
        this.connected = connected;
    }
}
