package com.fenralin.free.activity;

import app.widget.Dialog2;

public class ServersFinishListener extends Dialog2.DialogButtonListener {

    public final ServersActivity.ServersActivityCallback owner;

    public ServersFinishListener(ServersActivity.ServersActivityCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive(Dialog2 dialog) {
        owner.getActivity().finish();
    }
}
