package app.helper;

import com.fenralin.free.activity.MainActivity;

import app.ads2.RewardManager;
import app.base.BaseActivity;

/** Runs once a reward video earned free time: the home screen shows the new time left. */
public class AdRequestCallback implements Runnable {
    public final RewardManager manager;
    public final BaseActivity activity;

    public AdRequestCallback(RewardManager manager, BaseActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) return;
        if (activity instanceof MainActivity) ((MainActivity) activity).refreshConnectionUi(true);
    }
}
