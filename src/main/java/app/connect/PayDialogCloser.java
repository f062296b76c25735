package app.connect;

import com.fenralin.free.activity.PayActivity;

public class PayDialogCloser extends g7.a_2.i_2 {
    public PayDialogCloser(PayActivity activity) {
    }
    @Override
    public void b(g7.a_2 dialog) {
        dialog.dismiss();
    }
}
