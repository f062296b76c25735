/*
 * Dialog button listener whose positive action goes from the held refresher to its fragment's
 * activity and asks it to show servers.
 */
package com.fenralin.free.fragments;

import app.widget.MessageDialog;

public class ServersRefreshListener extends MessageDialog.DialogButtonListener {
    public final ServersFragment.Refresher refresher;

    public ServersRefreshListener(ServersFragment.Refresher refresher) {
        this.refresher = refresher;
    }

    @Override
    public void onPositive(MessageDialog dialog) {
        refresher.fragment.activity.showServers();
    }
}
