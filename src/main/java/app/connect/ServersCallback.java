/*
 * Handles the result of loading the server list, and both handlers return at once if the activity
 * is finishing. An error hides loading and shows a retry dialog; its positive button reloads the
 * servers with RetryTask 0 as the step that shows them again. A response with a nonzero isChinaIP
 * shows a notice whose positive button closes the screen. Any other response hides loading and
 * shows the list.
 */
package app.connect;

import com.fenralin.free.R;
import com.fenralin.free.activity.ServersActivity;
import com.fenralin.networklib.message.VpnGetServersResp;

import app.ads2.SimpleObserver;

import app.widget.MessageDialog;

public class ServersCallback extends SimpleObserver {

    static class ServersDialogListener extends MessageDialog.DialogButtonListener {
        final ServersCallback callback;

        public ServersDialogListener(ServersCallback serversCallback) {
            callback = serversCallback;
        }

        @Override
        public void onNegative(MessageDialog dialog) {
        }

        @Override
        public void onPositive(MessageDialog dialog) {
            // RetryTask with action 0 is given to loadServers, and when it runs it posts the
            // delayed redisplay.
            callback.activity.loadServers(true, new RetryTask(this, 0));
        }
    }

    public final ServersActivity activity;

    public ServersCallback(ServersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable th) {
        if (activity.isFinishing()) return;

        activity.hideLoading();
        MessageDialog.DialogBuilder builder = new MessageDialog.DialogBuilder(activity);
        builder.title(R.string.n2);
        builder.message(R.string.e0);
        builder.positiveText(R.string.ar);
        builder.negativeText(R.string.ax);
        builder.positiveColor = R.color.vc;
        builder.negativeColor = R.color.fz;
        builder.listener = new ServersDialogListener(this);
        builder.show();
    }

    @Override
    public void onNext(Object resp) {
        VpnGetServersResp response = (VpnGetServersResp) resp;
        if (activity.isFinishing()) return;

        // Any nonzero value takes this branch, and hideLoading is skipped, so the loading view
        // stays up behind the notice.
        if (response.isChinaIP != 0) {
            MessageDialog.DialogBuilder builder = new MessageDialog.DialogBuilder(activity);
            builder.title(R.string.n2);
            builder.message(R.string.aw);
            builder.positiveText(R.string.i5);
            builder.listener = new FinishOnDismissListener(this);
            builder.show();
            return;
        }

        activity.hideLoading();
        activity.showServers();
    }
}
