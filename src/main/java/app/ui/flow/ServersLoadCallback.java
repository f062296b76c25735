/*
 * Observer for a servers request started from ServersFragment. A response flagged as a China IP
 * shows a one-button dialog whose handler dismisses the fragment. Otherwise the activity hides its
 * loading indicator and shows the servers. An error hides loading and offers a retry dialog, whose
 * positive button reloads the servers with a ServersRetryTask that shows them afterwards.
 */
package app.ui.flow;

import com.fenralin.free.R;
import com.fenralin.free.fragments.ServersFragment;
import com.fenralin.networklib.message.VpnGetServersResp;

import app.ads2.SimpleObserver;
import app.widget.MessageDialog;

public class ServersLoadCallback extends SimpleObserver {
    public final ServersFragment fragment;

    public ServersLoadCallback(ServersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        VpnGetServersResp resp = (VpnGetServersResp) o;

        // Nothing is shown once the fragment is detached, because there is then no activity to
        // build a dialog on.
        if (fragment.isAdded()) {
            // Any nonzero value counts as flagged.
            if (resp.isChinaIP != 0) {
                MessageDialog.DialogBuilder builder = new MessageDialog.DialogBuilder(fragment.getActivity());

                builder.title(R.string.n2);
                builder.message(R.string.aw);
                builder.positiveText(R.string.i5);
                builder.listener = new ChinaIpDialogCallback(this);
                builder.show();
            } else {
                // Only this branch hides loading; the indicator stays up while the China IP dialog
                // is shown.
                fragment.activity.hideLoading();
                fragment.activity.showServers();
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (!fragment.isAdded()) {
            return;
        }

        fragment.activity.hideLoading();
        MessageDialog.DialogBuilder builder = new MessageDialog.DialogBuilder(fragment.getActivity());
        builder.title(R.string.n2);
        builder.message(R.string.e0);
        builder.positiveText(R.string.ar);
        builder.negativeText(R.string.ax);
        builder.positiveColor = R.color.vc;
        builder.negativeColor = R.color.fz;
        builder.listener = new MessageDialog.DialogButtonListener() {
            @Override
            public void onPositive(MessageDialog dialog) {
                // Index 0 makes the task re-post itself 20 ms later as index 1, which shows the
                // servers if the fragment is still added.
                ServersRetryTask task = new ServersRetryTask(ServersLoadCallback.this, 0);
                fragment.activity.loadServers(true, task);
            }

            @Override
            public void onNegative(MessageDialog dialog) {
            }
        };
        builder.show();
    }
}
