/*
 * Click handler for dialogs, chosen by type. Type 0 falls through the switch to log an analytics
 * event and dismiss the dialog. Any other type passes the dialog and the clicked view to
 * MiscUtil.handleDialogClick.
 */
package app.connect;

import android.app.Dialog;
import android.view.View;

import com.fenralin.free.utils.MiscUtil;

import app.startup.StringDecoder;

public final class DialogClickListener
implements View.OnClickListener {
    public final int type;
    public final Dialog dialog;
    public DialogClickListener(Dialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            default: {
                MiscUtil.handleDialogClick(this.dialog, view);
                return;
            }
            case 0: 
        }
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{},new byte[]{}));
        dialog.dismiss();
    }
}
