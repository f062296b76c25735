package clicks;

import android.app.Dialog;
import android.view.View;

import com.fenralin.free.activity.PayActivity;

/** The trial offer dialog's other button: closes the dialog and the pay screen. */
public class TrialDialogClickListener implements View.OnClickListener {
    public final PayActivity activity;
    public final Dialog dialog;

    public TrialDialogClickListener(PayActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
