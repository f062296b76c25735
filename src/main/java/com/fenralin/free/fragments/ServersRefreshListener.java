package com.fenralin.free.fragments;

import app.widget.Dialog2;

public class ServersRefreshListener extends Dialog2.DialogButtonListener {
    public final ServersFragment.Refresher refresher;

    public ServersRefreshListener(ServersFragment.Refresher refresher) {
        this.refresher = refresher;
    }

    @Override
    public void onPositive(Dialog2 dialog) {
        refresher.fragment.activity.showServers();
    }
}
