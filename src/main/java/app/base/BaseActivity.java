/*
 * Gives activities one shared, reusable progress dialog.
 */
package app.base;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

/** The app's activities: an AppCompat activity with one progress dialog. */
public class BaseActivity extends AppCompatActivity {
    public ProgressDialog progressDialog;

    public void showLoading(String title, String message) {
        // A finishing activity gets no dialog.
        if (isFinishing()) return;
        // The dialog is created on first use, cannot be cancelled by the user, and is reused
        // afterwards, so only hideLoading closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideLoading() {
        // Calling this with no dialog, or with one not showing, does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
