package app.connect;

import app.widget.Dialog2;

import com.fenralin.free.activity.MainActivity;

public class NoOpDialogListener extends Dialog2.DialogButtonListener {
    public NoOpDialogListener(MainActivity activity) {
    }
    @Override
    public void onPositive(Dialog2 dialog) {}
}
