package app.connect;

import app.widget.Dialog2;

public class FinishOnDismissListener extends Dialog2.DialogButtonListener {
    public final ServersCallback callback;

    public FinishOnDismissListener(ServersCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPositive(Dialog2 dialog) {
        callback.activity.finish();
    }
}
