package app.ui.flow;

import com.fenralin.free.R;
import com.fenralin.free.fragments.ServersFragment;
import com.fenralin.networklib.message.VpnGetServersResp;

import app.ads2.SimpleObserver;
import app.widget.Dialog2;

public class ServersLoadCallback extends SimpleObserver {
    public final ServersFragment fragment;

    public ServersLoadCallback(ServersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        VpnGetServersResp resp = (VpnGetServersResp) o;

        if (fragment.G()) {
            if (resp.isChinaIP != 0) {
                Dialog2.DialogBuilder builder = new Dialog2.DialogBuilder(fragment.e());

                builder.title(R.string.n2);
                builder.message(R.string.aw);
                builder.positiveText(R.string.i5);
                builder.listener = new ChinaIpDialogCallback(this);
                builder.show();
            } else {
                fragment.activity.hideLoading();
                fragment.activity.showServers();
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (!fragment.G()) {
            return;
        }

        fragment.activity.hideLoading();
        Dialog2.DialogBuilder builder = new Dialog2.DialogBuilder(fragment.e());
        builder.title(R.string.n2);
        builder.message(R.string.e0);
        builder.positiveText(R.string.ar);
        builder.negativeText(R.string.ax);
        builder.positiveColor = R.color.vc;
        builder.negativeColor = R.color.fz;
        builder.listener = new Dialog2.DialogButtonListener() {
            @Override
            public void onPositive(Dialog2 dialog2) {
                ServersFragment f = fragment;
                ServersRetryTask task = new ServersRetryTask(ServersLoadCallback.this, 0);
                int defaultValue = ServersFragment.MODE_DEFAULT;
                f.activity.loadServers(true, task);
            }

            @Override
            public void onNegative(Dialog2 dialog2) {
            }
        };
        builder.show();
    }
}
