package app.base;

import android.app.Activity;

/**
 * The consent step before ads load. No consent form is shown here: request finishes at once and
 * runs the callback.
 */
public class ConsentManager {
    public static final ConsentManager INSTANCE = new ConsentManager();

    public Runnable callback;

    public void request(Activity activity) {
        Runnable pending = callback;
        callback = null;
        if (pending != null) activity.runOnUiThread(pending);
    }
}
