/*
 * Shows a toast through the activity's application context, using one string resource for type 0
 * and another for every other type, then sets MainApplication's notified flag in both cases.
 */
package app.ads2;

import app.toast.ToastUtil;

import app.base.BaseActivity;

import com.fenralin.free.MainApplication;
import com.fenralin.free.R;

public final class ToastRunnable implements Runnable {
    /**
     * 0 selects the first message; every other value falls to the default branch.
     */
    public final int type;
    public final BaseActivity activity;

    public ToastRunnable(BaseActivity baseActivity, int type) {
        this.type = type;
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ToastUtil.make(activity.getApplicationContext(), activity.getString(R.string.hj), 1, true).show();
                MainApplication.setNotified(true);
                return;
            default:
                ToastUtil.make(activity.getApplicationContext(), activity.getString(R.string.np), 1, true).show();
                MainApplication.setNotified(true);
                return;
        }
    }
}
