package com.fenralin.free.fragments;

import a3.h_2;

import servers.ui.ServerGroupNode;
import servers.ui.ServerItem;
import servers.ui.ServerListAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b3.b_2;

import base.BaseFragment;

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
import server.VpnManager;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.ads2.ResultSubject;

public class VipServersFragment extends BaseFragment {

    @BindView(com.fenralin.free.R.id.h5)
    public RecyclerView recyclerView;

    public ServerListAdapter serverAdapter;

    public ConnectionListener vpnConnector;

    public ResultSubject<Boolean> loadingSubject = new ResultSubject<>();

    public static final int DEFAULT_POSITION = 0;

    public static void handleItemClick(VipServersFragment f, int position) {
        b_2 item = f.serverAdapter.d.get(position);

        if (item instanceof ServerGroupNode) {
            f.serverAdapter.w(position);

            ServerGroupNode parentNode = (ServerGroupNode) item;
            if (parentNode.group == null) {
                // Node without a group.
                f.vpnConnector.onConnectionChanged(true);
            } else {

                List<ServerItem> children = new ArrayList<>();
                for (b_2 c : parentNode.children) {
                    ServerItem it = (ServerItem) c;
                    if (f.serverAdapter.getStats().hasCachedValue(it.server.id)
                            && f.serverAdapter.getStats().getCachedValue(it.server.id) <= 0L) {
                        continue;
                    }
                    children.add(it);
                }
                if (children.size() == 0) {
                    for (b_2 c : parentNode.children) {
                        children.add((ServerItem) c);
                    }
                }
                ServerItem it = children.get(new Random().nextInt(children.size()));

                f.vpnConnector.onServerSelected(it.server, it.latency);
            }
        } else {
            ServerItem i = (ServerItem) item;
            if (f.serverAdapter.getStats().hasCachedValue(i.server.id)) {
                f.serverAdapter.getStats().getCachedValue(i.server.id);
            }

            f.vpnConnector.onServerSelected(i.server, i.latency);
        }
    }

    @Override
    public View O(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.fenralin.free.R.layout.bv, container, false);
    }

    @Override
    public void Y(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        setupAdapter();
    }

    @Override
    public void P() {
        S = true;
        // Stop the pending server list load.
        loadingSubject.cancel(true);
    }

    public final void setupAdapter() {
        if (serverAdapter != null) return;

        serverAdapter = new ServerListAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(h()));
        recyclerView.setAdapter(serverAdapter);
        serverAdapter.m(com.fenralin.free.R.id.ii, com.fenralin.free.R.id.da, com.fenralin.free.R.id.iu, com.fenralin.free.R.id.tb);
        serverAdapter.f = new c3.a_2() {
            @Override
            public void a(h_2 adapter, View view, int position) {
                switch (view.getId()) {
                    case com.fenralin.free.R.id.ii:
                        serverAdapter.w(position);
                        break;

                    case com.fenralin.free.R.id.da:
                    case com.fenralin.free.R.id.iu:
                    case com.fenralin.free.R.id.tb:
                        handleItemClick(VipServersFragment.this, position);
                        break;
                }
            }
        };
        serverAdapter.e = new c3.b_2() {
            @Override
            public void a(h_2<?, ?> adapter, View view, int position) {
                b_2 i = serverAdapter.d.get(position);

                if (i instanceof ServerGroupNode) {
                    serverAdapter.w(position);
                } else {
                    handleItemClick(VipServersFragment.this, position);
                }
            }
        };

        // Start a task for loading the server list.
        loadingSubject.onSuccess(Boolean.TRUE);
    }

    public void loadServers(AtomicBoolean cancelled) {

        Observable.fromFuture(loadingSubject)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        setupAdapter();

                        List<ServerConfig> servers = new ArrayList<>();
                        List<ServerGroup> groups = new ArrayList<>();

                        // Look up all the VIP servers in visible groups.
                        ServerManager serverManager = VpnManager.getServerConfig();
                        List<ServerGroup> allGroups;
                        synchronized (serverManager) {
                            allGroups = serverManager.serverGroups;
                            if (allGroups == null) {
                                allGroups = new ArrayList<>();
                            }
                        }
                        for (ServerGroup g : allGroups) {
                            boolean added = false;
                            for (ServerConfig c : g.servers) {
                                if (c.isVip && !g.isHidden() && c.isHidden == 0) {
                                    servers.add(c);
                                    added = true;
                                }
                            }
                            if (added && !g.isHidden()) {
                                groups.add(g);
                            }
                        }

                        // Pre-fetch all the ping times for these servers.
                        ServerFetcher stats = new ServerFetcher(servers, cancelled);
                        stats.load().debounce(800L, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ServerPingObserver(VipServersFragment.this));

                        List<b_2> dataList = new ArrayList<>();

                        // Add the node without a group.
                        dataList.add(new ServerGroupNode(null, true));

                        for (ServerGroup g : groups) {
                            dataList.add(new ServerGroupNode(g, true));
                        }

                        // Load the servers
                        synchronized (serverAdapter) {
                            serverAdapter.stats = stats;
                        }
                        serverAdapter.q(dataList);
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
