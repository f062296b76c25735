/*
 * Lists free servers grouped by server group and turns a tap into a connection request.
 * onViewCreated binds the RecyclerView and calls setupAdapter, which builds the adapter and its
 * click handlers once and then completes pendingLoad. loadServers waits for that signal off the
 * main thread. Then, on the main thread, it filters the ServerManager's groups, starts a
 * ServerFetcher whose debounced updates go to FreeServersCallback, and fills the adapter with a
 * leading null-group node followed by one node per kept group. Every tap ends at serverConnector.
 */
package com.fenralin.free.fragments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.flow.ConnectionListener;
import app.ui.flow.FreeServersCallback;

import com.fenralin.free.R;


import servers.ui.ServerGroupNode;
import servers.ui.ServerItem;
import servers.ui.ServerListAdapter;

import app.ads2.ServerConfig;
import app.ads2.ServerFetcher;
import app.ads2.ServerGroup;
import app.ads2.ServerManager;
import app.ads2.VpnManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.ads2.ResultSubject;

public class FreeServersFragment extends BaseFragment {

    @BindView(R.id.h5)
    public RecyclerView freeServersRecyclerview;
    /**
     * Receives every selection made in connectServerAt. This class never assigns it, so it must be
     * set before any row or group is tapped.
     */
    public ConnectionListener serverConnector;

    public static final int DEFAULT_VALUE = 0;
    /**
     * Created once by setupAdapter. Its stats field holds the ServerFetcher from the most recent
     * loadServers call, and connectServerAt reads that field when choosing a server.
     */
    public ServerListAdapter serversAdapter;
    /**
     * Completed with TRUE at the end of setupAdapter. loadServers waits on it so that server data
     * is only applied after the adapter exists.
     */
    public ResultSubject<Boolean> pendingLoad = new ResultSubject<>();

    public FreeServersFragment() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the adapter-ready signal so any loadServers subscription still waiting on it
        // does not go on to touch the adapter.
        pendingLoad.cancel(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bq, container, false);
    }

    public final void setupAdapter() {
        // The guard makes setupAdapter run its body once. loadServers calls it again on every
        // load, but only the first call creates the adapter, sets the listeners and completes
        // pendingLoad.
        if (serversAdapter != null) {
            return;
        }
        serversAdapter = new ServerListAdapter();
        freeServersRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        freeServersRecyclerview.setAdapter(serversAdapter);
        // Only these four child ids report child clicks. R.id.ii toggles expansion at the clicked
        // position, and R.id.da, R.id.iu and R.id.tb start a connection for that row.
        serversAdapter.addChildClickViewIds(R.id.ii, R.id.da, R.id.iu, R.id.tb);
        serversAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.ii:
                        serversAdapter.toggleExpansion(position);
                        break;
                    case R.id.da:
                    case R.id.iu:
                    case R.id.tb:
                        connectServerAt(FreeServersFragment.this, position);
                        break;
                    default:
                        break;
                }
            }
        });
        serversAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A tap on the row itself toggles a ServerGroupNode and connects for anything
                // else. Every other node in the list must therefore be a ServerItem, or the cast
                // in connectServerAt fails.
                if (serversAdapter.getData()
                        .get(position) instanceof ServerGroupNode) {
                    serversAdapter.toggleExpansion(position);
                } else {
                    connectServerAt(FreeServersFragment.this, position);
                }
            }
        });
        pendingLoad.onSuccess(Boolean.TRUE);
    }

    /**
     * Resolves the node at position and reports the choice to serverConnector. A group node is
     * toggled first. The leading null-group node reports onConnectionChanged(false), while a real
     * group picks a random child. A plain row reports its own server and latency.
     */
    public static void connectServerAt(FreeServersFragment fragment, int position) {
        BaseNode node = fragment.serversAdapter.getData()
                .get(position);
        if (node instanceof ServerGroupNode) {
            fragment.serversAdapter.toggleExpansion(position);
            ServerGroupNode groupNode = (ServerGroupNode) node;
            // The first node that loadServers adds has a null group, so it takes this branch.
            if (groupNode.group == null) {
                fragment.serverConnector.onConnectionChanged(false);
            } else {
                /**
                 * 连接一个随机的，有效的服务器
                 */
                ArrayList<ServerItem> validServers = new ArrayList<>();
                // Skips children whose server id has a cached stat of zero or less, and counts
                // children with no cached stat yet as valid. For example, cached values 120, 0 and
                // none leave two candidates: the first and the third.
                for (BaseNode child : groupNode.children) {
                    ServerItem serverItem = (ServerItem) child;
                    if (fragment.serversAdapter.getStats()
                            .hasCachedValue(serverItem.server.id) && fragment.serversAdapter.getStats()
                            .getCachedValue(serverItem.server.id) <= 0L) {
                        continue;
                    }
                    validServers.add(serverItem);
                }
                // If every child was skipped, all children become candidates again, so a group
                // with children always yields a pick; with no children at all, nextInt(0) throws.
                if (validServers.size() == 0) {
                    for (BaseNode child : groupNode.children) {
                        validServers.add((ServerItem) child);
                    }
                }

                // nextInt(n) returns a value from 0 to n-1, so each candidate is equally likely,
                // for example one in two when two servers are valid.
                int index = new Random().nextInt(validServers.size());
                ServerItem serverItem = validServers.get(index);
                fragment.serverConnector.onServerSelected(serverItem.server,
                        serverItem.latency);
            }
        } else {
            ServerItem item = (ServerItem) node;
            if (fragment.serversAdapter.getStats()
                    .hasCachedValue(item.server.id)) {
                fragment.serversAdapter.getStats()
                        .getCachedValue(item.server.id);
            }
            fragment.serverConnector.onServerSelected(item.server, item.latency);
        }
    }

    public void loadServers(AtomicBoolean cancelFlag) {
        // fromFuture blocks a computation thread until pendingLoad completes. The result is then
        // delivered on the main thread, where the adapter and RecyclerView may be touched.
        Observable.fromFuture(pendingLoad)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object value) {
                        setupAdapter();
                        ArrayList<ServerConfig> servers = new ArrayList<>();
                        ArrayList<ServerGroup> groups = new ArrayList<>();
                        ServerManager serverManager = VpnManager.getServerManager();
                        List<ServerGroup> tmpGroups;
                        // Takes the group list reference under the ServerManager's lock and treats
                        // null as empty. The loops below run after the lock is released.
                        synchronized (serverManager) {
                            tmpGroups = serverManager.serverGroups;
                            if (tmpGroups == null) {
                                tmpGroups = new ArrayList<>();
                            }
                        }
                        for (ServerGroup group : tmpGroups) {
                            boolean hasGroupServer = false;
                            for (ServerConfig server : group.servers) {
                                // A server is kept only when it is not VIP, its group is not
                                // hidden and its isHidden flag is 0.
                                if (!server.isVip && !group.isHidden()) {
                                    if (server.isHidden == 0) {
                                        servers.add(server);
                                        hasGroupServer = true;
                                    }
                                }
                            }
                            // A group is listed only if it contributed at least one kept server.
                            // For example, a group whose servers are all VIP is dropped.
                            if (hasGroupServer && !group.isHidden()) {
                                groups.add(group);
                            }
                        }

                        // The fetcher receives one flat list of kept servers from all groups and
                        // the caller's cancelFlag. The 800 ms debounce means FreeServersCallback
                        // only sees an update once 800 ms pass without a newer one.
                        ServerFetcher stats = new ServerFetcher(servers, cancelFlag);
                        stats.load()
                                .debounce(800L, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new FreeServersCallback(FreeServersFragment.this));

                        ArrayList<BaseNode> nodeList = new ArrayList<>();
                        // This leading node has no group; tapping it reports
                        // onConnectionChanged(false) instead of choosing a server.
                        nodeList.add(new ServerGroupNode(null, false));
                        for (ServerGroup group : groups) {
                            ServerGroupNode node = new ServerGroupNode(group, false);
                            nodeList.add(node);
                        }
                        // The new fetcher is stored under the adapter's lock before setList
                        // replaces the displayed nodes, so rows shown from this list read this
                        // load's stats.
                        synchronized (serversAdapter) {
                            serversAdapter.stats = stats;
                        }
                        serversAdapter.setList(nodeList);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come before setupAdapter, which uses freeServersRecyclerview.
        ButterKnife.bind(this, view);
        setupAdapter();
    }
}
