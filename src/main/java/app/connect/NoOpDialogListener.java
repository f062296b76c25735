package app.connect;

import com.fenralin.free.activity.MainActivity;

public class NoOpDialogListener extends g7.a_2.i_2 {
    public NoOpDialogListener(MainActivity activity) {
    }
    @Override
    public void b(g7.a_2 dialog) {}
}
