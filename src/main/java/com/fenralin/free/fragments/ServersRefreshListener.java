package com.fenralin.free.fragments;

public class ServersRefreshListener extends g7.a_2.i_2 {
    public final ServersFragment.Refresher refresher;

    public ServersRefreshListener(ServersFragment.Refresher refresher) {
        this.refresher = refresher;
    }

    @Override
    public void b(g7.a_2 dialog) {
        refresher.fragment.refreshServers();
    }
}
