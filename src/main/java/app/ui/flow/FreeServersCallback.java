/*
 * Observer that refreshes the free-servers list whenever a fetched server is emitted, by telling
 * the fragment's adapter that its data changed.
 */
package app.ui.flow;

import com.fenralin.free.fragments.FreeServersFragment;

import java.util.Objects;

import app.ads2.ServerFetcher;
import app.ads2.SimpleObserver;

public class FreeServersCallback extends SimpleObserver {
    public final FreeServersFragment fragment;

    public FreeServersCallback(FreeServersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        // The cast checks the item type; the value itself is not used further.
        ServerFetcher.FetchedServer server = (ServerFetcher.FetchedServer) o;

        // Skips the refresh once the activity is gone or finishing, or the fragment is detached.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.isAdded()) {
            fragment.serversAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable t) {
        Objects.requireNonNull(t);
    }
}
