/*
 * Runnable that holds one of several ServersFragment steps, chosen by the index given at
 * construction, so one class can be posted to a Handler for each step. Several steps first check
 * fragment.G() and do nothing when it returns false. Index 0 waits 20 ms and re-posts itself as
 * index 2. Index 2 refreshes the servers and, when no reward was shown recently and isNoAD is
 * false, shows a CountdownDialog with a ServersAction. Other indexes refresh the list and the
 * current server, call s0(), route to handleNoAd or handleNoReward, or push the server list into
 * the child fragments.
 */
package app.ui.flow;

import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fenralin.free.activity.MainActivity;
import com.fenralin.free.fragments.ServersFragment;
import com.fenralin.free.utils.MiscUtil;

import java.util.Objects;

import actions.ServersAction;
import app.ads2.RewardManager;
import app.dialog.CountdownDialog;
import defaults.NoAction;
import app.startup.StringDecoder;

public final class ServersFragmentTask implements Runnable {
    public final ServersFragment fragment;
    /**
     * Values 0 to 9 pick a case in run(); any other value falls to the default branch, which
     * refreshes the servers and the activity's current server.
     */
    public final int index;

    @Override
    public final void run() {
        switch (index) {
            default: {
                final ServersFragment fragment = this.fragment;
                final int n = ServersFragment.MODE_DEFAULT;
                if (fragment.G()) {
                    // Refreshes the list and then asks MainActivity to update its current server;
                    // the cast throws ClassCastException when e() returns any other type.
                    fragment.refreshServers();
                    ((MainActivity) fragment.e()).updateCurrentServer();
                }
                return;
            }
            case 0: {
                final ServersFragment fragment = this.fragment;
                // Defers case 2 by 20 ms on the fragment's handler instead of running it now.
                fragment.handler.postDelayed(new ServersFragmentTask(fragment, 2), 20L);
                return;
            }
            case 1: {
                final ServersFragment fragment = this.fragment;
                final int defaultValue = ServersFragment.MODE_DEFAULT;
                if (fragment.G()) {
                    fragment.s0();
                    return;
                }
                return;
            }
            case 2: {
                final ServersFragment fragment = this.fragment;
                final int defaultValue2 = ServersFragment.MODE_DEFAULT;
                if (fragment.G()) {
                    fragment.refreshServers();
                    Objects.requireNonNull(RewardManager.getInstance());
                    // Skips the dialog when a reward time was recorded recently or isNoAD returns
                    // true for this context.
                    if (!RewardManager.getInstance().wasRecentlyShown() && !MiscUtil.isNoAD(fragment.e())) {
                        final ServersAction serversAction = new ServersAction(fragment);
                        final NoAction noAction = NoAction.INSTANCE;
                        final CountdownDialog countdownDialog = new CountdownDialog();
                        // ServersAction is set as the dialog's primary action and the shared
                        // NoAction as its secondary action.
                        countdownDialog.primaryAction = serversAction;
                        countdownDialog.secondaryAction = noAction;
                        countdownDialog.k0(new Bundle());
                        final FragmentManager fragmentManager = fragment.H;
                        final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                        // Show the countdown dialog by adding it to the fragment manager
                        final BackStackRecord transaction = new BackStackRecord(fragmentManager);
                        // Container id 0 adds the dialog without placing it in any layout
                        // container.
                        transaction.doAddOp(0, countdownDialog, tag, 1);
                        transaction.f();
                        return;
                    }
                    return;
                }
                return;
            }
            case 3: {
                final ServersFragment fragment = this.fragment;
                final int n2 = ServersFragment.MODE_DEFAULT;
                // Indexes 3 and 6 both call handleNoAd, and indexes 4 and 7 both call
                // handleNoReward.
                fragment.handleNoAd();
                return;
            }
            case 4: {
                final ServersFragment fragment = this.fragment;
                final int n3 = ServersFragment.MODE_DEFAULT;
                fragment.handleNoReward();
                return;
            }
            case 5: {
                final DialogFragment dialog = this.fragment;
                final int n4 = ServersFragment.MODE_DEFAULT;
                // Indexes 5 and 8 call s0() through the DialogFragment type without the G() check
                // that index 1 makes.
                dialog.s0();
                return;
            }
            case 6: {
                final ServersFragment fragment = this.fragment;
                final int n5 = ServersFragment.MODE_DEFAULT;
                fragment.handleNoAd();
                return;
            }
            case 7: {
                final ServersFragment fragment = this.fragment;
                final int n6 = ServersFragment.MODE_DEFAULT;
                fragment.handleNoReward();
                return;
            }
            case 8: {
                final DialogFragment dialog = this.fragment;
                final int n7 = ServersFragment.MODE_DEFAULT;
                dialog.s0();
                return;
            }
            case 9: {
                final ServersFragment fragment = this.fragment;
                // The premium and free child fragments both receive the same servers collection.
                fragment.premiumServersFragment.updateServers(fragment.servers);
                fragment.freeServersFragment.updateServers(fragment.servers);
                return;
            }
        }
    }

    public ServersFragmentTask(final ServersFragment fragment, final int n) {
        this.index = n;
        switch (n) {
            default: {
                // Every index stores the fragment the same way.
                this.fragment = fragment;
                return;
            }
        }
    }
}
