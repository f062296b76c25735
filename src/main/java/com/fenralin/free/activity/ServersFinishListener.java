/*
 * Dialog button listener whose positive action finishes the activity held by the given
 * ServersActivity callback.
 */
package com.fenralin.free.activity;

import app.widget.MessageDialog;

public class ServersFinishListener extends MessageDialog.DialogButtonListener {

    public final ServersActivity.ServersActivityCallback owner;

    public ServersFinishListener(ServersActivity.ServersActivityCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive(MessageDialog dialog) {
        owner.getActivity().finish();
    }
}
