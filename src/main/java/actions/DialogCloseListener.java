package actions;

import android.app.Dialog;
import android.view.View;

import app.connect.DialogClickListener;

/** app.connect.DialogClickListener under the name PayActivity's trial dialog uses. */
public class DialogCloseListener implements View.OnClickListener {
    public final DialogClickListener listener;

    public DialogCloseListener(Dialog dialog, int type) {
        this.listener = new DialogClickListener(dialog, type);
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }
}
