/*
 * Shows VIP servers as an expandable list of groups and turns a tap on a row into a server choice
 * for the connection listener. Setting up the adapter completes loadingSubject. loadServers waits
 * on that subject off the main thread, then on the main thread collects the visible VIP servers,
 * starts ping fetching for them, and fills the adapter with one group-less node followed by one
 * node per group. The adapter's stats, replaced on each load, are what handleItemClick reads to
 * skip servers whose cached value is zero or below. Destroying the fragment cancels
 * loadingSubject.
 */
package com.fenralin.free.fragments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import servers.ui.ServerGroupNode;
import servers.ui.ServerItem;
import servers.ui.ServerListAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;


import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.flow.ConnectionListener;
import app.ui.flow.ServerPingObserver;

import app.ads2.ServerConfig;
import app.ads2.ServerFetcher;
import app.ads2.ServerGroup;
import app.ads2.ServerManager;
import app.ads2.VpnManager;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.ads2.ResultSubject;

public class VipServersFragment extends BaseFragment {

    @BindView(com.fenralin.free.R.id.h5)
    public RecyclerView recyclerView;

    /**
     * Created once in setupAdapter and null until then; that null check is the guard that keeps
     * setup from running twice.
     */
    public ServerListAdapter serverAdapter;

    /**
     * Receives every selection from handleItemClick. This class never assigns it, so it must be
     * set from outside before any row is tapped.
     */
    public ConnectionListener vpnConnector;

    /**
     * Future-like gate for loadServers, completed with TRUE at the end of the first setupAdapter
     * and cancelled in onDestroy.
     */
    public ResultSubject<Boolean> loadingSubject = new ResultSubject<>();

    public static final int DEFAULT_POSITION = 0;

    /**
     * A group row is toggled open or closed first. The group-less node then only signals a
     * connection change, while a real group hands one of its servers, picked at random, to the
     * listener.
     */
    public static void handleItemClick(VipServersFragment fragment, int position) {
        BaseNode item = fragment.serverAdapter.getData().get(position);

        if (item instanceof ServerGroupNode) {
            fragment.serverAdapter.toggleExpansion(position);

            ServerGroupNode parentNode = (ServerGroupNode) item;
            if (parentNode.group == null) {
                // Node without a group.
                fragment.vpnConnector.onConnectionChanged(true);
            } else {

                // Candidates are children with no cached value or a cached value above zero; for
                // example, cached values 120, 0 and none keep the first and the third.
                List<ServerItem> children = new ArrayList<>();
                for (BaseNode child : parentNode.children) {
                    ServerItem serverItem = (ServerItem) child;
                    if (fragment.serverAdapter.getStats().hasCachedValue(serverItem.server.id)
                            && fragment.serverAdapter.getStats().getCachedValue(serverItem.server.id) <= 0L) {
                        continue;
                    }
                    children.add(serverItem);
                }
                // If every child was filtered out, all children become candidates again, so a
                // group whose servers all cached zero or below still yields a pick.
                if (children.size() == 0) {
                    for (BaseNode child : parentNode.children) {
                        children.add((ServerItem) child);
                    }
                }
                // Random.nextInt rejects a bound of zero, so this needs the group to have at least
                // one child.
                ServerItem serverItem = children.get(new Random().nextInt(children.size()));

                fragment.vpnConnector.onServerSelected(serverItem.server, serverItem.latency);
            }
        } else {
            // A plain server row is selected directly, with the latency stored on its item.
            ServerItem serverItem = (ServerItem) item;
            if (fragment.serverAdapter.getStats().hasCachedValue(serverItem.server.id)) {
                fragment.serverAdapter.getStats().getCachedValue(serverItem.server.id);
            }

            fragment.vpnConnector.onServerSelected(serverItem.server, serverItem.latency);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.fenralin.free.R.layout.bv, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        setupAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop the pending server list load.
        loadingSubject.cancel(true);
    }

    public final void setupAdapter() {
        // Returning early makes the method idempotent, so the call from onNext in loadServers
        // keeps the existing adapter, its listeners and the already completed subject.
        if (serverAdapter != null) return;

        serverAdapter = new ServerListAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(serverAdapter);
        // Of these four child views, the first only expands or collapses the row and the other
        // three select through handleItemClick; taps on any other id do nothing.
        serverAdapter.addChildClickViewIds(com.fenralin.free.R.id.ii, com.fenralin.free.R.id.da, com.fenralin.free.R.id.iu, com.fenralin.free.R.id.tb);
        serverAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case com.fenralin.free.R.id.ii:
                        serverAdapter.toggleExpansion(position);
                        break;

                    case com.fenralin.free.R.id.da:
                    case com.fenralin.free.R.id.iu:
                    case com.fenralin.free.R.id.tb:
                        handleItemClick(VipServersFragment.this, position);
                        break;
                }
            }
        });
        // A tap on the body of a group row only toggles expansion and never connects, unlike the
        // child-view path through handleItemClick.
        serverAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                BaseNode node = serverAdapter.getData().get(position);

                if (node instanceof ServerGroupNode) {
                    serverAdapter.toggleExpansion(position);
                } else {
                    handleItemClick(VipServersFragment.this, position);
                }
            }
        });

        // Start a task for loading the server list.
        loadingSubject.onSuccess(Boolean.TRUE);
    }

    /**
     * The cancelled flag is passed unchanged to the ServerFetcher built for this load.
     */
    public void loadServers(AtomicBoolean cancelled) {

        // fromFuture waits on loadingSubject on a computation thread, then emits its value on the
        // main thread; errors reach the empty onError and are dropped.
        Observable.fromFuture(loadingSubject)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        // Makes sure the adapter exists before its stats and list are set below.
                        setupAdapter();

                        List<ServerConfig> servers = new ArrayList<>();
                        List<ServerGroup> groups = new ArrayList<>();

                        // Look up all the VIP servers in visible groups.
                        ServerManager serverManager = VpnManager.getServerManager();
                        List<ServerGroup> allGroups;
                        // The group list reference is read under the manager's lock and a null
                        // list is treated as empty; the iteration that follows runs outside the
                        // lock.
                        synchronized (serverManager) {
                            allGroups = serverManager.serverGroups;
                            if (allGroups == null) {
                                allGroups = new ArrayList<>();
                            }
                        }
                        for (ServerGroup group : allGroups) {
                            boolean added = false;
                            for (ServerConfig server : group.servers) {
                                // A server is kept only when it is VIP, its group is not hidden
                                // and its isHidden flag is exactly 0; a group is listed only if it
                                // kept at least one server.
                                if (server.isVip && !group.isHidden() && server.isHidden == 0) {
                                    servers.add(server);
                                    added = true;
                                }
                            }
                            if (added && !group.isHidden()) {
                                groups.add(group);
                            }
                        }

                        // Pre-fetch all the ping times for these servers.
                        ServerFetcher stats = new ServerFetcher(servers, cancelled);
                        // Ping results are debounced by 800 ms, so a burst of updates closer
                        // together than that reaches ServerPingObserver only as its last value, on
                        // the main thread.
                        stats.load().debounce(800L, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ServerPingObserver(VipServersFragment.this));

                        List<BaseNode> dataList = new ArrayList<>();

                        // Add the node without a group.
                        dataList.add(new ServerGroupNode(null, true));

                        for (ServerGroup group : groups) {
                            // Groups keep the order in which the manager listed them, after the
                            // group-less node at index 0.
                            dataList.add(new ServerGroupNode(group, true));
                        }

                        // Load the servers
                        synchronized (serverAdapter) {
                            serverAdapter.stats = stats;
                        }
                        // The new stats are stored before setList, so rows bound from the new list
                        // read this load's fetcher.
                        serverAdapter.setList(dataList);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }
}
