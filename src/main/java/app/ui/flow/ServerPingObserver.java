/*
 * Watches server fetch results for the VIP server list and, for each FetchedServer emitted,
 * redraws the whole list while the fragment is still attached to a live activity.
 */
package app.ui.flow;

import com.fenralin.free.fragments.VipServersFragment;

import java.util.Objects;

import app.ads2.ServerFetcher;
import app.ads2.SimpleObserver;

public class ServerPingObserver extends SimpleObserver {
    public final VipServersFragment fragment;

    public ServerPingObserver(VipServersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        ServerFetcher.FetchedServer server = (ServerFetcher.FetchedServer) o;

        // Results arriving after the screen has gone are dropped.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.isAdded()) {
            fragment.serverAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable t) {
        // Errors are otherwise ignored; requireNonNull throws only for a null error.
        Objects.requireNonNull(t);
    }
}
