/*
 * Click listener that dismisses the dialog it was built with; the activity argument is not stored.
 */
package app.connect;

import android.app.Dialog;
import android.view.View;

import com.fenralin.free.activity.MainActivity;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public DismissClickListener(MainActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
